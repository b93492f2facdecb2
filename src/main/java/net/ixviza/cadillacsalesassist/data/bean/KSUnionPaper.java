/*
 * Summary of one practice paper as received, with getters and setters and no derived values. Pass
 * state and score are stored rather than computed, so isSuccess is not checked here against
 * record, count and winRate.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 模拟考试试卷
 * record：上次答对题数，count：题目总数，winRate：通关正确率（百分数），
 * isSuccess：是否通关（1通关 0未通关），questionList：试题编号列表（原样作为取题请求体），testTime：考试时长（分钟）
 */
public class KSUnionPaper extends BaseBean {

    private int id;
    private String title;
    private int record;
    private int count;
    /**
     * A whole percent such as 80, not a fraction such as 0.8, so the ratio record / count must be
     * scaled by 100 before it is compared with this value.
     */
    private int winRate;
    private int isSuccess;
    /**
     * Opaque string passed through unchanged; nothing here splits or validates it.
     */
    private String questionList;
    private int testTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getWinRate() {
        return winRate;
    }

    public void setWinRate(int winRate) {
        this.winRate = winRate;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getQuestionList() {
        return questionList;
    }

    public void setQuestionList(String questionList) {
        this.questionList = questionList;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }
}
