/*
 * Name-and-picture pair for one car type, with only getters and setters and no validation; either
 * field stays null when unset.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 车型（名称和图片）
 */
public class CarType {
    private String carName;
    private String carImg;

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }
}
