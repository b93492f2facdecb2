/*
 * Holds one account's point totals for a ranking, keyed by account id: the overall points and the
 * points for the day. All three fields are primitive ints that default to 0, so an entry never
 * holds null, and toString prints all three.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 积分排名类
 */
public class AccountPointVO {
    private int accountId;
    private int pointAll;
    private int pointDay;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getPointAll() {
        return pointAll;
    }

    public void setPointAll(int pointAll) {
        this.pointAll = pointAll;
    }

    public int getPointDay() {
        return pointDay;
    }

    public void setPointDay(int pointDay) {
        this.pointDay = pointDay;
    }

    @Override
    public String toString() {
        return "AccountPointVO{" +
                "accountId=" + accountId +
                ", pointAll=" + pointAll +
                ", pointDay=" + pointDay +
                '}';
    }
}
