package net.ixviza.cadillacsalesassist.ui.selftrain.bean;

import java.io.Serializable;

/**
 * A training picture of a car model (api/selftrain/pic/v2/title) or an item of its detail
 * (api/selftrain/pic/detail). type 1 is an image and type 2 a video, both at url; coverUrl is the
 * cover shown in the list, and section names the tab the picture belongs to.
 */
public class SelfTrainPic implements Serializable {

    private String section;
    private String coverUrl;
    private String carModel;
    private String feature;
    private int type;
    private String url;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
