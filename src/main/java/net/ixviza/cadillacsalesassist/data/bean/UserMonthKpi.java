/*
 * Extends UserKpi with one long recordMonth value, which is 0 until set.
 */
package net.ixviza.cadillacsalesassist.data.bean;

public class UserMonthKpi extends UserKpi {
    private long recordMonth;

    public long getRecordMonth() {
        return recordMonth;
    }

    public void setRecordMonth(long recordMonth) {
        this.recordMonth = recordMonth;
    }
}
