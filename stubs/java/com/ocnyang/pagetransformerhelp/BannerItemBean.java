// Stand-in for PageTransformerHelp (com.ocnyang.pagetransformerhelp): one banner page, an image
// (anything the ImageLoaderInterface can load) and a title.
package com.ocnyang.pagetransformerhelp;

public class BannerItemBean {

    private final String imgUrl;
    private final String title;

    public BannerItemBean(String imgUrl, String title) {
        this.imgUrl = imgUrl;
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }
}
