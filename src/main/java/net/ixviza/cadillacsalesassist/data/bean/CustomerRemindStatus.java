/*
 * Pairs a CustomerRemind with an integer hint status, using plain accessors and a toString that
 * embeds the reminder's own toString.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * <p>
 * 功能:已提醒状态
 */
public class CustomerRemindStatus {
    private int hintStatus;
    /**
     * Null until set; in that case toString prints "null" for it.
     */
    private CustomerRemind customerHint;

    public int getHintStatus() {
        return hintStatus;
    }

    public void setHintStatus(int hintStatus) {
        this.hintStatus = hintStatus;
    }

    public CustomerRemind getCustomerHint() {
        return customerHint;
    }

    public void setCustomerHint(CustomerRemind customerHint) {
        this.customerHint = customerHint;
    }

    @Override
    public String toString() {
        return "CustomerRemindStatus{" +
                "hintStatus=" + hintStatus +
                ", customerHint=" + customerHint +
                '}';
    }
}
