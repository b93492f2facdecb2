/*
 * Points awarded plus their description; pointNum is a primitive int, so a missing value reads as
 * 0 rather than null.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 在线时长上传后获得的积分
 */
public class KpiResult {
    private String pointDesc;
    private int pointNum;

    public String getPointDesc() {
        return pointDesc;
    }

    public void setPointDesc(String pointDesc) {
        this.pointDesc = pointDesc;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }
}
