/*
 * Holds one selling point: a numeric id, the car type it belongs to, a title, its text and an
 * image address. It has plain getters and setters, with no checks.
 */
package net.ixviza.cadillacsalesassist.ui.productsales.bean;

/**
 * A selling point of a car type (api/sale/advantage/{carType}): a title, its text and a picture.
 */
public class CarAdvantage {

    private int id;
    private String carType;
    private String title;
    private String content;
    /**
     * SpotlightAdapter hands this address to Glide, which shows the default image when it is
     * missing or fails to load.
     */
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
