/*
 * Parses the detail of one question: the code, the question as QuestionData's QuestionBean, and
 * its answers as plain AnswerData rather than AnswerBean. A List of AnswerData cannot be assigned
 * to a DataBean answer list without copying.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean;

import java.util.List;

/**
 * 问题详情：问题本身和它的全部解答
 */
public class QuestionDetailData {

    private int code;
    private QuestionData.DataBean.QuestionBean question;
    private List<AnswerData> answer;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public QuestionData.DataBean.QuestionBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionData.DataBean.QuestionBean question) {
        this.question = question;
    }

    public List<AnswerData> getAnswer() {
        return answer;
    }

    public void setAnswer(List<AnswerData> answer) {
        this.answer = answer;
    }
}
