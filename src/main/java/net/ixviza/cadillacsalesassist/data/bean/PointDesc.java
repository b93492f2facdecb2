/*
 * Plain holder for one points-history entry; each field is stored and returned as given, with no
 * checks.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 一条积分记录：说明、积分变化、时间（毫秒）
 */
public class PointDesc {
    private String pointDesc;
    /**
     * An int; no range or sign check is made on it.
     */
    private int pointNum;
    private long createTime;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
