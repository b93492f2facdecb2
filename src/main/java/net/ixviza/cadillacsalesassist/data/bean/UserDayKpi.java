/*
 * Extends UserKpi with one long recordDay value, which is 0 until set.
 */
package net.ixviza.cadillacsalesassist.data.bean;

public class UserDayKpi extends UserKpi {
    private long recordDay;

    public long getRecordDay() {
        return recordDay;
    }

    public void setRecordDay(long recordDay) {
        this.recordDay = recordDay;
    }
}
