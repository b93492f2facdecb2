/*
 * Adds one text field, avg, to BaseBean without parsing it; a missing value stays null.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 考试平均分（按服务器给出的文字显示）
 */
public class ExamAvg extends BaseBean {

    private String avg;

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }
}
