/*
 * One selectable expert row: the expert fields plus a checked flag and a sort letter. It
 * implements Serializable so that a list of these rows can travel in an Intent extra, which
 * publishQuestionActivity reads when the expert picker returns. That screen uses only getId and
 * getName.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean;

import java.io.Serializable;

/**
 * 专家列表的一行：专家信息加上排序字母和选中状态
 */
public class ExpertSortModel implements Serializable {

    private int id;
    private String name;
    private String username;
    private String nickName;
    private String password;
    private String position;
    private String dealerCode;
    private String avatar;
    private int sex;
    private String phone;
    private String email;
    private String userWx;
    private int accumulatePoint;
    private String createTime;
    private String updateTime;
    private String latestTime;

    /**
     * This plain public field is serialized with the rest, so the checked state travels along in
     * the Intent.
     */
    public boolean isChecked;   //是否被选中
    public String sortLetters;   //姓名拼音的首字母

    public ExpertSortModel() {
    }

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

    /**
     * Only id, name and position have getters. Values given to this setter and the setters after
     * it are stored and serialized but cannot be read back through this class.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserWx(String userWx) {
        this.userWx = userWx;
    }

    public void setAccumulatePoint(int accumulatePoint) {
        this.accumulatePoint = accumulatePoint;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }
}
