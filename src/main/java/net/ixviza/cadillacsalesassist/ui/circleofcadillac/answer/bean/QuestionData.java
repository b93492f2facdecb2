/*
 * Parses the question-and-answer list into an int code and a list of DataBean items, each pairing
 * one QuestionBean with a list of AnswerBean. QuestionDetailData also uses QuestionBean on its
 * own, so changing its fields changes both parsers. AnswerBean adds nothing to AnswerData, so both
 * read the same JSON keys.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean;

import java.util.List;

import net.ixviza.cadillacsalesassist.data.bean.BaseBean;

/**
 * 问答列表（推荐、收藏）：每项是一个问题和它的解答
 */
public class QuestionData {

    /**
     * The response code is not checked here.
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
     * One list item. The question and its answers sit in separate fields, so readers should handle
     * an answer list that is empty or null.
     */
    public static class DataBean {

        private QuestionBean question;
        /**
         * The field is named answer in the singular but holds a list. The name must match the JSON
         * key, or the parser leaves the field null.
         */
        private List<AnswerBean> answer;

        public DataBean() {
        }

        public QuestionBean getQuestion() {
            return question;
        }

        public void setQuestion(QuestionBean question) {
            this.question = question;
        }

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        public void setAnswer(List<AnswerBean> answer) {
            this.answer = answer;
        }

        /**
         * Extends BaseBean, unlike the row type in NoAnswerData, so whatever BaseBean adds applies
         * only to these questions.
         */
        public static class QuestionBean extends BaseBean {

            private int id;
            private int userId;
            private String name;
            private String org;
            private String title;
            private String content;
            private String avatar;
            private String imgList;   //图片地址，逗号分隔
            /**
             * Holds the category id; publishQuestionActivity sends the checked radio id, which
             * starts at 1.
             */
            private int type;
            /**
             * status and reason are stored as sent, and their codes are not defined here.
             */
            private int status;
            private String reason;
            private String inviteUsers;   //被邀请专家的 id，逗号分隔
            /**
             * These times are long numbers, kept exactly as received.
             */
            private long createTime;
            private long updateTime;
            private int isFav;   //1：已收藏

            /**
             * A public no-argument constructor that lets the parser create instances.
             */
            public QuestionBean() {
            }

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

        /**
         * An empty subclass: it gives the answer list a nested type, while every field comes from
         * AnswerData.
         */
        public static class AnswerBean extends AnswerData {

            public AnswerBean() {
            }
        }
    }
}
