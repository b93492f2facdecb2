/*
 * Event that pairs a question type number with a list of KsQuestionBankDetail, with getters,
 * setters and a toString for logging. The list reference is stored as passed, so the sender and
 * the receiver share the same list.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import java.util.List;

import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBankDetail;

public class TopicEvent {

    /**
     * The fields are package-private, so code in this package can also read them directly without
     * the getters.
     */
    int topicType;
    List<KsQuestionBankDetail> dataList;

    public TopicEvent(int topicType, List<KsQuestionBankDetail> dataList) {
        this.topicType = topicType;
        this.dataList = dataList;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public List<KsQuestionBankDetail> getDataList() {
        return dataList;
    }

    public void setDataList(List<KsQuestionBankDetail> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "TopicEvent{" +
                "topicType=" + topicType +
                ", dataList=" + dataList +
                '}';
    }
}
