/*
 * The content field holds an address for an image, a video or a web page depending on type, so
 * readers must switch on type before using content.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 首页轮播项：type 1 图片、2 视频、3 网页，content 为对应的地址
 */
public class HomenCarousel {
    private String imgUrl;
    private String title;
    private String content;
    /**
     * Primitive int, so an entry sent without a type reads as 0, which is none of the kinds 1 to
     * 3.
     */
    private int type;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "HomenCarousel{" +
                "imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                '}';
    }
}
