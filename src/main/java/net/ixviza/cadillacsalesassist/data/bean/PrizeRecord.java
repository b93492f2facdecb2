/*
 * Holds one prize record for the account, which combines prize data, a delivery address, shipping
 * details, a status code and a creation time. Every field goes through plain accessors with no
 * checks.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.Date;

/**
 * A prize the account got (api/ap/selectMyPrize). An empty accountAddress means it has not been
 * claimed yet; status 0 means shipped.
 */
public class PrizeRecord {

    private int id;
    private int prizeId;
    private String prizeName;
    private String prizeImg;
    private String accountAddress;
    /**
     * The tracking number and carrier name are plain strings, and no format is enforced on either.
     */
    private String expressNum;
    private String expressCompany;
    private int status;
    /**
     * Held as a java.util.Date, unlike the millisecond long in PointDesc, so whatever fills this
     * record must supply a Date. The getter and setter pass the same Date object in and out, so
     * changing it outside this record also changes the record.
     */
    private Date createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeImg() {
        return prizeImg;
    }

    public void setPrizeImg(String prizeImg) {
        this.prizeImg = prizeImg;
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    public void setAccountAddress(String accountAddress) {
        this.accountAddress = accountAddress;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
