/*
 * Holds one answer's question id, position, content and avatar. QuestionData's AnswerBean extends
 * it unchanged and QuestionDetailData lists it directly, so both parse the same keys.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean;

/**
 * 专家对某个问题的一条解答
 */
public class AnswerData {

    /**
     * Is an int, like the int id of QuestionData's QuestionBean.
     */
    private int questionId;
    private String position;
    private String content;
    private String avatar;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
