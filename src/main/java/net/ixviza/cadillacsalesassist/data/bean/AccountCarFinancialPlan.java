/*
 * Serializable record of one saved car finance plan for an account: car price, type and model,
 * first and last payment, term, customer rate, monthly payment and creation time. It only stores
 * values; no setter checks or converts anything, and toString prints every field for logging. The
 * numeric fields other than createDate are boxed Integer or Float, so they start null, and
 * unboxing a missing one into a primitive throws NullPointerException.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.io.Serializable;

public class AccountCarFinancialPlan implements Serializable{
    private Integer id;
    private Integer accountId;
    private Float carPrice;
    private String carType;
    private String carModel;
    private Float startPay;
    private Float endPay;
    private Integer deadLine;
    /**
     * The customer rate is text, not a number, so a caller must parse it before any arithmetic and
     * handle text that is not numeric.
     */
    private String customerRate;
    /**
     * Stored as given; nothing here derives it from carPrice, startPay, deadLine or customerRate,
     * so it can drift from them if one of them is changed alone.
     */
    private Float monthPay;
    /**
     * Primitive long, so a plan with no date set reports 0 rather than null.
     */
    private long createDate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public Float getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(Float carPrice) {
        this.carPrice = carPrice;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public Float getStartPay() {
        return startPay;
    }

    public void setStartPay(Float startPay) {
        this.startPay = startPay;
    }

    public Float getEndPay() {
        return endPay;
    }

    public void setEndPay(Float endPay) {
        this.endPay = endPay;
    }

    public Integer getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(Integer deadLine) {
        this.deadLine = deadLine;
    }

    public String getCustomerRate() {
        return customerRate;
    }

    public void setCustomerRate(String customerRate) {
        this.customerRate = customerRate;
    }

    public Float getMonthPay() {
        return monthPay;
    }

    public void setMonthPay(Float monthPay) {
        this.monthPay = monthPay;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
        return "AccountCarFinancialPlan{" +
                "id=" + id +
                ", accountId=" + accountId +
                ", carPrice=" + carPrice +
                ", carType='" + carType + '\'' +
                ", carModel='" + carModel + '\'' +
                ", startPay=" + startPay +
                ", endPay=" + endPay +
                ", deadLine=" + deadLine +
                ", customerRate='" + customerRate + '\'' +
                ", monthPay=" + monthPay +
                ", createDate=" + createDate +
                '}';
    }
}
