/*
 * Ranking row whose fields are public and used directly; only testDetail goes through a getter and
 * setter.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 考试成绩排名的一行，也用作答题记录（testDetail：题目编号到作答的JSON文字）
 */
public class ScoreRank extends BaseBean {

    public String accountName;
    public int score;
    public int rank;
    public String area;
    public String mac;
    public String dealer;
    private String testDetail;

    public String getTestDetail() {
        return testDetail;
    }

    public void setTestDetail(String testDetail) {
        this.testDetail = testDetail;
    }
}
