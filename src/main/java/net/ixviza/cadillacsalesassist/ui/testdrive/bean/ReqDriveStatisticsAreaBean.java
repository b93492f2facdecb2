/*
 * Carries four values, carline id, date, date type and pId, through plain getters and setters with
 * no validation.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive.bean;

public class ReqDriveStatisticsAreaBean {
    private String carlineId;
    private String date;
    /**
     * An int, so an unset dateType reads as 0 while the unset strings read as null.
     */
    private int dateType;

    private String pId;

    public String getCarlineId() {
        return carlineId;
    }

    public String getDate() {
        return date;
    }

    public int getDateType() {
        return dateType;
    }

    public String getpId() {
        return pId;
    }

    public void setCarlineId(String carlineId) {
        this.carlineId = carlineId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }
}
