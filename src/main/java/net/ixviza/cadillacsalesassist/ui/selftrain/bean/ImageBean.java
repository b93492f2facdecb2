package net.ixviza.cadillacsalesassist.ui.selftrain.bean;

import java.io.Serializable;

/**
 * One card of the product training lists: the car model, the tab (position and title) it is
 * listed under, a local image id and the training picture it opens.
 */
public class ImageBean implements Serializable {

    private int imageId;
    private String model;
    private int position;
    private String title;
    private SelfTrainPic trainPic;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SelfTrainPic getTrainPic() {
        return trainPic;
    }

    public void setTrainPic(SelfTrainPic trainPic) {
        this.trainPic = trainPic;
    }
}
