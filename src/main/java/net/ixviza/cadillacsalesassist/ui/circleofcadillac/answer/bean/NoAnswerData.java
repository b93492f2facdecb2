/*
 * Parses the list of unanswered questions into an int code and a flat list of DataBean rows. Each
 * row has the same fields as QuestionData's QuestionBean but is a separate class, with no BaseBean
 * parent and no answer list. Code written for QuestionBean cannot take these rows without copying
 * them.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean;

import java.util.List;

/**
 * 未被回复的问题列表：data 里是平铺的问题
 */
public class NoAnswerData {

    /**
     * Is not checked here; callers judge success from it.
     */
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
     * One question row made of accessors only. No field is validated, so a missing JSON key leaves
     * 0, null or 0L.
     */
    public static class DataBean {

        private int id;
        private int userId;
        private String name;
        private String org;
        private String title;
        private String content;
        private String avatar;
        /**
         * imgList and inviteUsers are single Strings that hold comma-joined lists, the same shape
         * publishQuestionActivity sends. Split them on a comma to get the items; an empty string
         * means there are none.
         */
        private String imgList;
        /**
         * Matches the category id that publishQuestionActivity sends, which is the checked radio
         * id starting at 1.
         */
        private int type;
        private int status;
        private String reason;
        private String inviteUsers;
        /**
         * These times are long numbers here, while ExpertModel keeps its times as Strings.
         */
        private long createTime;
        private long updateTime;
        /**
         * Is an int flag rather than a boolean, so it is compared with numbers.
         */
        private int isFav;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getImgList() {
            return imgList;
        }

        public void setImgList(String imgList) {
            this.imgList = imgList;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getInviteUsers() {
            return inviteUsers;
        }

        public void setInviteUsers(String inviteUsers) {
            this.inviteUsers = inviteUsers;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getIsFav() {
            return isFav;
        }

        public void setIsFav(int isFav) {
            this.isFav = isFav;
        }
    }
}
