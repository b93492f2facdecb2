/*
 * Holds the signed-in user's profile, filled through its setters and Serializable so it can be
 * stored or passed as one object. setPosition keeps the raw comma-separated position string and
 * its parsed AccountPosition in step, and every role check here asks that parsed set.
 * updateSelfInfo must be called after firstOrg, secondOrg and thirdOrg are set: it parses those
 * JSON strings into Department objects and, from them and the roles, picks orgShort and orgId.
 */
package net.ixviza.cadillacsalesassist.common.bean;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

import net.ixviza.cadillacsalesassist.common.utils.AccountManager;

/**
 * 般为登录用户，仅部分重要数据为完整内部类
 */
public class Account implements Serializable {

    /**
     * Also checked against a fixed list in isSpecialPrivilegesPersonnel.
     */
    private int id;
    private String name;
    /**
     * Overwritten by updateSelfInfo whenever a department is chosen.
     */
    private int orgId;
    private String username;
    private String nickName;
    private String password;
    //原始形式的职务数组,来源于后台，拆分后获得具体信息
    private String position;
    private int sex;
    private String avatar;
    private String phone;
    private String email;
    private String userWx;

    /**
     * Starts parsed from the empty string so role checks can run before setPosition; it stays
     * non-null unless setAccountPosition is given null.
     */
    private AccountPosition accountPosition = new AccountPosition("");
    private String createTime;
    private String updateTime;
    private String latestTime;
    private int infoPublisher = 0;//发送信息权限，0表无 1表有

    private String token;

    //成员信息供服务器调用，目前可能为空
    private String firstOrg;
    private String secondOrg;
    private String thirdOrg;
    private Department firstDept;
    private Department secondDept;
    private Department thirdDept;

    //特殊属性
    private String deviceCode;

    //额外添加，设置为各主管的机构简短名称
    private String orgShort;

    /**
     * 判断是否为拥有特殊权限的人员
     */
    public boolean isSpecialPrivilegesPersonnel() {
        // True for exactly four fixed ids and false for every other account.
        if ((id == 5384) || (id == 5389) || (id == 5391) || (id == 6179))
            return true;
        return false;
    }

    public boolean isTestDriveCommissioner() {
        return accountPosition.contain(PositionEnum.pos_drive_leader);
    }

    /**
     * Rates the account's own parsed positions.
     */
    public int getPositionAt123() {
        return getPositionAt123(accountPosition);
    }

    /**
     * Tiers are tested from 1 down, so the highest tier wins: a user holding both pos_admin and
     * pos_mac_leader gets 1, one with only pos_mac_leader gets 2, and all others get 3.
     */
    public int getPositionAt123(AccountPosition accountPosition) {
        if (accountPosition.contain(PositionEnum.pos_admin,
                PositionEnum.pos_department_leader
                , PositionEnum.pos_ganghong_expert
                , PositionEnum.pos_area_leader)) {
            return 1;
        }

        if (accountPosition.contain(PositionEnum.pos_mac_leader)) {
            return 2;
        }

        //其他角色
        return 3;
    }

    /**
     * Fetched from AccountManager on first use and then cached; setDeviceCode can replace the
     * cached value.
     */
    public String getDeviceCode() {
        if (deviceCode == null) {
            deviceCode = AccountManager.getDeviceCode();
        }
        return deviceCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getFirstOrg() {
        return firstOrg;
    }

    public void setFirstOrg(String firstOrg) {
        this.firstOrg = firstOrg;
    }

    public String getSecondOrg() {
        return secondOrg;
    }

    public void setSecondOrg(String secondOrg) {
        this.secondOrg = secondOrg;
    }

    public String getThirdOrg() {
        return thirdOrg;
    }

    public void setThirdOrg(String thirdOrg) {
        this.thirdOrg = thirdOrg;
    }

    public Department getFirstDept() {
        return firstDept;
    }

    public void setFirstDept(Department firstDept) {
        this.firstDept = firstDept;
    }

    public Department getSecondDept() {
        return secondDept;
    }

    public void setSecondDept(Department secondDept) {
        this.secondDept = secondDept;
    }

    public Department getThirdDept() {
        return thirdDept;
    }

    public void setThirdDept(Department thirdDept) {
        this.thirdDept = thirdDept;
    }

    /**
     * Rebuilds the parsed set on every call; a null position throws NullPointerException, because
     * the AccountPosition constructor calls contains on it.
     */
    public void setPosition(String position) {
        this.position = position;
        this.accountPosition = new AccountPosition(position);
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public AccountPosition getAccountPosition() {
        return accountPosition;
    }

    /**
     * Replaces the parsed set without touching the raw position string, so the two can then
     * differ.
     */
    public void setAccountPosition(AccountPosition accountPosition) {
        this.accountPosition = accountPosition;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getOrgShort() {
        return orgShort;
    }

    public void setOrgShort(String orgShort) {
        this.orgShort = orgShort;
    }

    public int getInfoPublisher() {
        return infoPublisher;
    }

    public void setInfoPublisher(int infoPublisher) {
        this.infoPublisher = infoPublisher;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    private String dealerCode;

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    /**
     * An empty or null org string sets its department to null, so departments left over from an
     * earlier call are cleared.
     */
    public void updateSelfInfo() {
        if (!StringUtils.isEmpty(firstOrg)) {
            firstDept = JSONObject.parseObject(firstOrg, Department.class);
        } else {
            firstDept = null;
        }
        if (!StringUtils.isEmpty(secondOrg)) {
            secondDept = JSONObject.parseObject(secondOrg, Department.class);
        } else {
            secondDept = null;
        }
        if (!StringUtils.isEmpty(thirdOrg)) {
            thirdDept = JSONObject.parseObject(thirdOrg, Department.class);
        } else {
            thirdDept = null;
        }

        //额外添加两个属性，指示用户主管名称，方便重要数据显示
        if (accountPosition.contain(PositionEnum.pos_department_leader, PositionEnum.pos_area_leader,
                PositionEnum.pos_ganghong_expert, PositionEnum.pos_ganghong_highexpert,
                PositionEnum.pos_ganghong_teacher, PositionEnum.pos_ganghong_normarl_teacher)) {
            // Leaders on this list take the first-level department's name; if firstDept is null
            // they fall through to the checks below.
            if (firstDept != null) {
                this.orgShort = firstDept.getName();
                this.orgId = firstDept.getId();
                return;
            }
        }
        if (accountPosition.contain(PositionEnum.pos_mac_leader)) {
            // A pos_mac_leader takes the second-level department's name, unless an earlier branch
            // already returned.
            if (secondDept != null) {
                this.orgShort = secondDept.getName();
                this.orgId = secondDept.getId();
                return;
            }
        }
        // Later assignments overwrite earlier ones, so the deepest non-null department supplies
        // its principal: with first and third set, orgShort is the third's principal and orgId its
        // id. With no department at all, both keep their previous values.
        if (firstDept != null) {
            this.orgShort = firstDept.getPrincipal();
            this.orgId = firstDept.getId();
        }
        if (secondDept != null) {
            this.orgShort = secondDept.getPrincipal();
            this.orgId = secondDept.getId();
        }
        if (thirdDept != null) {
            this.orgShort = thirdDept.getPrincipal();
            this.orgId = thirdDept.getId();
        }
    }

    @Override
    public String toString() {
        // Lists most fields; dealerCode is not included.
        return "Account{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", orgId=" + orgId +
                ", username='" + username + '\'' +
                ", nickName='" + nickName + '\'' +
                ", password='" + password + '\'' +
                ", position='" + position + '\'' +
                ", sex=" + sex +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", userWx='" + userWx + '\'' +
                ", accountPosition='" + accountPosition.toString() + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", latestTime='" + latestTime + '\'' +
                ", infoPublisher=" + infoPublisher +
                ", token='" + token + '\'' +
                ", firstOrg='" + firstOrg + '\'' +
                ", secondOrg='" + secondOrg + '\'' +
                ", thirdOrg='" + thirdOrg + '\'' +
                ", firstDept=" + firstDept +
                ", secondDept=" + secondDept +
                ", thirdDept=" + thirdDept +
                ", deviceCode='" + deviceCode + '\'' +
                ", orgShort='" + orgShort + '\'' +
                '}';
    }
}
