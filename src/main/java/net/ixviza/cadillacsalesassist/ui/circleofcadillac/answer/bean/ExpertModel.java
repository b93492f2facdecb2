/*
 * Parses the expert-list response into an int code and a list of DataBean rows, each a flat
 * account record with profile, contact and point fields. Nothing here checks the code or the list.
 * A response without a data array leaves the list null, so readers must test for that before
 * iterating.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean;

import java.util.List;

/**
 * 专家列表
 */
public class ExpertModel {

    /**
     * This class does not interpret the result code, so the caller has to judge success from it;
     * elsewhere the app treats 200 as success.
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
     * One expert row. ExpertSortModel carries the same sixteen fields but shares no type with this
     * one, so building a list entry from a row means copying each field through its setter.
     */
    public static class DataBean {

        private int id;
        private String name;
        private String username;
        private String nickName;
        private String password;
        private String position;
        private String dealerCode;
        private String avatar;
        /**
         * Is an int code whose values are not defined here.
         */
        private int sex;
        private String phone;
        private String email;
        private String userWx;
        /**
         * Is an int total with no bound check.
         */
        private int accumulatePoint;
        /**
         * The three times are Strings here, while the question beans keep times as long. They
         * cannot be compared or sorted as numbers without parsing first.
         */
        private String createTime;
        private String updateTime;
        private String latestTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public void setDealerCode(String dealerCode) {
            this.dealerCode = dealerCode;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUserWx() {
            return userWx;
        }

        public void setUserWx(String userWx) {
            this.userWx = userWx;
        }

        public int getAccumulatePoint() {
            return accumulatePoint;
        }

        public void setAccumulatePoint(int accumulatePoint) {
            this.accumulatePoint = accumulatePoint;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getLatestTime() {
            return latestTime;
        }

        public void setLatestTime(String latestTime) {
            this.latestTime = latestTime;
        }
    }
}
