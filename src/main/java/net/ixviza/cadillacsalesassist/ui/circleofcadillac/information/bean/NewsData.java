/*
 * Holds one reply of the news list: a status code and a list of DataBean records. Each record
 * describes one post with its title, content kind, images, publisher, time, counts and the current
 * user's like and favourite flags. The class only stores values, which are set through the
 * setters.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean;

import java.util.List;

import net.ixviza.cadillacsalesassist.data.bean.BaseBean;

/**
 * 资讯列表
 */
public class NewsData {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Records extend BaseBean, so they also carry whatever that base type defines.
     */
    public static class DataBean extends BaseBean {

        private int id;
        private String title;
        private String content;   //正文，或图片/视频/网页地址
        private int contentType;   //0、1 文章，2 图片，3、4 视频，5 网页
        private String imgList;   //图片地址，逗号分隔
        private String dealer;
        /**
         * Boxed, so a record with no time keeps null here, while the int fields stay at 0 when
         * never set.
         */
        private Long createTime;   //毫秒
        private int views;
        private int love;
        private int isGood;   //1：已点赞
        private int isFav;   //1：已收藏

        /**
         * Public no-argument constructor, so a record can be created empty and filled through its
         * setters.
         */
        public DataBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getImgList() {
            return imgList;
        }

        public void setImgList(String imgList) {
            this.imgList = imgList;
        }

        public String getDealer() {
            return dealer;
        }

        public void setDealer(String dealer) {
            this.dealer = dealer;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getLove() {
            return love;
        }

        public void setLove(int love) {
            this.love = love;
        }

        public int getIsGood() {
            return isGood;
        }

        public void setIsGood(int isGood) {
            this.isGood = isGood;
        }

        public int getIsFav() {
            return isFav;
        }

        public void setIsFav(int isFav) {
            this.isFav = isFav;
        }
    }
}
