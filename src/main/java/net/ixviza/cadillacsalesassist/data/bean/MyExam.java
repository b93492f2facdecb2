/*
 * Exam summary with getters and setters and no derived state. title, startTime and endTime are
 * also public, so they can be read or changed without the accessors. Whether the exam is open, or
 * whether attempts remain, is left to callers.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 组织的考试
 * startTime/endTime：毫秒；testTime：已考次数，answerTime：可考次数；duration：考试时长（分钟）；
 * position：组织者的层级（"-1"、"1"、"2"、"3"），决定排名表显示哪些列。
 */
public class MyExam extends BaseBean {

    private int id;
    public String title;
    private String description;
    /**
     * Milliseconds, like endTime, so both compare directly with System.currentTimeMillis() without
     * unit conversion.
     */
    public long startTime;
    public long endTime;
    private int questionAmount;
    /**
     * Attempts already taken; the attempts left are answerTime - testTime, so 3 allowed and 1
     * taken leaves 2.
     */
    private int testTime;
    private int answerTime;
    private int duration;
    /**
     * Text rather than a number, so "-1" must be compared as a string.
     */
    private String position;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getQuestionAmount() {
        return questionAmount;
    }

    public void setQuestionAmount(int questionAmount) {
        this.questionAmount = questionAmount;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
