/*
 * Holds the series, version and image string of one car found by a search, on top of what BaseBean
 * supplies. The setters store values as given, with no checks.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 搜索结果中的车型
 */
public class SearchCar extends BaseBean {
    private String carSeries;
    private String carVersion;
    private String carImg;

    public String getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }

    public String getCarVersion() {
        return carVersion;
    }

    public void setCarVersion(String carVersion) {
        this.carVersion = carVersion;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }
}
