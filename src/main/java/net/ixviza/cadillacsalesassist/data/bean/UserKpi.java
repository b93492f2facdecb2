package net.ixviza.cadillacsalesassist.data.bean;

/**
 * Online time of one day or month of the user's KPI, in minutes; UserDayKpi and UserMonthKpi add
 * the key of the slot.
 */
public class UserKpi {

    private int onlineTime;

    public int getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }
}
