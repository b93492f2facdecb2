/*
 * Wraps the training-video reply: a numeric code, a message and a list of DataBean. Each DataBean
 * is one video, with its cover image address, title and video address.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain.bean;

import java.util.List;

/**
 * Reply of api/selftrain/video: the training videos, each with its cover, title and address.
 */
public class VideoData {

    private int code;
    private String message;
    /**
     * Stays null until setData runs; no empty list is made here.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created without an enclosing VideoData. imgUrl is the cover,
     * and videoUrl is the address to play.
     */
    public static class DataBean {
        private String imgUrl;
        private String title;
        private String videoUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
