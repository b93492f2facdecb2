/*
 * Holds one customer record whose string getters mostly return "" instead of null, and whose
 * integer sex code is read back as a text label. getPinyin converts the name through HanziToPinyin
 * on first use, caches the result and lets the private setPinyin derive firstChar from it.
 * compareTo orders customers by that pinyin key, while equals and hashCode go by id alone. As a
 * result, two customers with the same id are equal even when their names differ and they sort
 * apart.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import com.blankj.utilcode.util.StringUtils;

import net.ixviza.cadillacsalesassist.common.utils.HanziToPinyin;

public class Customer extends BaseBean implements Comparable<Customer> {
    private Integer id;
    private Integer userId;
    private String name;
    private String phone;
    /**
     * Read back through getSex as a label: 1 gives "男", 0 gives "女", anything else "". The default
     * is 0, so an unset value reads as "女".
     */
    private int sex;
    private String level;
    private String birthday;
    private String idcardNo;
    private String idcardAddr;
    private String nation;
    private String job;
    private String company;
    private String companyAddr;
    private String driveLevel;
    private String comment;
    private String callCardUrl;
    private String likeCar;
    private String likeModel;
    private String likeColor;
    private String driveCardUrl;
    /**
     * Starts at 0 when the server or caller never sets it.
     */
    private int status = 0;
    private long createTime;
    /**
     * Cache for the sort key, filled only by getPinyin when empty. setName does not clear it, so
     * renaming after the first getPinyin call keeps the old key.
     */
    private String pinyin;
    /**
     * Stays a space until setPinyin runs. getFirstChar does not trigger that, so getPinyin must be
     * called first for the letter to be set.
     */
    private char firstChar = ' ';
    private String transferExplain;
    /**
     * An empty input becomes "#", which also keeps substring(0, 1) from failing. Traced:
     * "zhangsan" gives firstChar 'Z', while "3abc" or "" gives '#'.
     */
    private void setPinyin(String pinyin) {
        if (StringUtils.isEmpty(pinyin)) {
            pinyin = "#";
        }

        this.pinyin = pinyin;
        String c = pinyin.substring(0, 1);
        // Only a single ASCII letter matches; a lower-case letter is upper-cased before it is
        // stored.
        if (c.matches("[A-Za-z]")) {
            this.firstChar = c.toUpperCase().charAt(0);
        } else {
            this.firstChar = '#';
        }
    }
    public String getDriveCardUrl() {
        return driveCardUrl == null ? "" : driveCardUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDriveCardUrl(String driveCardUrl) {
        this.driveCardUrl = driveCardUrl;
    }

    public String getLikeCar() {
        return likeCar == null ? "" : likeCar;
    }

    /**
     * Unlike most string getters here, this returns the raw field, so null passes through.
     */
    public String getTransferExplain() {
        return transferExplain;
    }

    public void setTransferExplain(String transferExplain) {
        this.transferExplain = transferExplain;
    }

    public void setLikeCar(String likeCar) {
        this.likeCar = likeCar;
    }

    public String getLikeModel() {
        return likeModel == null ? "" : likeModel;
    }

    public void setLikeModel(String likeModel) {
        this.likeModel = likeModel;
    }

    public String getLikeColor() {
        return likeColor == null ? "" : likeColor;
    }

    public void setLikeColor(String likeColor) {
        this.likeColor = likeColor;
    }

    /**
     * May be null until set; equals and hashCode treat a null id as its own value.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns a label rather than the int the setter takes, so get and set are not symmetric.
     */
    public String getSex() {
        return sex == 1 ? "男" : (sex == 0 ? "女" : "");
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level == null ? "" : level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdcardNo() {
        return idcardNo == null ? "" : idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getIdcardAddr() {
        return idcardAddr == null ? "" : idcardAddr;
    }

    public void setIdcardAddr(String idcardAddr) {
        this.idcardAddr = idcardAddr;
    }

    public String getNation() {
        return nation == null ? "" : nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getJob() {
        return job == null ? "" : job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompany() {
        return company == null ? "" : company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyAddr() {
        return companyAddr == null ? "" : companyAddr;
    }

    public void setCompanyAddr(String companyAddr) {
        this.companyAddr = companyAddr;
    }

    public String getDriveLevel() {
        return driveLevel == null ? "" : driveLevel;
    }

    public void setDriveLevel(String driveLevel) {
        this.driveLevel = driveLevel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPinyin() {
        // A null name returns "" without caching anything, so a later setName still gets
        // converted.
        if (name == null) {
            return "";
        }
        // Conversion runs only while the cache is empty. setPinyin never stores an empty string,
        // so after one call the name is not converted again.
        if(StringUtils.isEmpty(pinyin)){
            setPinyin(HanziToPinyin.getPinYin(name));
        }
        return pinyin;
    }
    public String getCallCardUrl() {
        return callCardUrl == null ? "" : callCardUrl;
    }

    public void setCallCardUrl(String callCardUrl) {
        this.callCardUrl = callCardUrl;
    }

    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    @Override
    public String toString() {
        return "Customer{" +
                "id=" + id +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", sex=" + sex +
                ", level='" + level + '\'' +
                ", birthday='" + birthday + '\'' +
                ", idcardNo='" + idcardNo + '\'' +
                ", idcardAddr='" + idcardAddr + '\'' +
                ", nation='" + nation + '\'' +
                ", job='" + job + '\'' +
                ", company='" + company + '\'' +
                ", companyAddr='" + companyAddr + '\'' +
                ", driveLevel='" + driveLevel + '\'' +
                ", comment='" + comment + '\'' +
                ", callCardUrl='" + callCardUrl + '\'' +
                ", likeCar='" + likeCar + '\'' +
                ", likeModel='" + likeModel + '\'' +
                ", likeColor='" + likeColor + '\'' +
                ", driveCardUrl='" + driveCardUrl + '\'' +
                ", status=" + status +
                ", createTime=" + createTime +
                ", pinyin='" + pinyin + '\'' +
                ", firstChar=" + firstChar +
                '}';
    }

    @Override
    public int compareTo(Customer o) {
        // Ordering is the case-sensitive String order of the two pinyin keys. Calling getPinyin on
        // both sides may fill either cache as a side effect.
        return getPinyin().compareTo(o.getPinyin());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Customer) {
            Integer otherId = ((Customer) o).getId();
            // Ids are compared with equals rather than ==, because Integer objects outside the
            // cached range are not identical. hashCode is overridden to match.
            return id == null ? otherId == null : id.equals(otherId);
        } else {
            // Any object that is not a Customer falls back to the superclass's equals.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals, which treats two null ids as equal.
        return id == null ? 0 : id.hashCode();
    }
}
