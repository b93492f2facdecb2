/*
 * Event posted by TopicChoiceActivity when OK is pressed. It carries the bank text the screen was
 * opened with and the codes of the questions ticked there.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import java.util.List;

public class TopicEvent2 {




    String levelItem;

    /**
     * The list is stored as passed, and it is null when no tick changed on that screen.
     */
    List<String> dataList;

    public TopicEvent2(String levelItem, List<String> dataList) {
        this.levelItem = levelItem;
        this.dataList = dataList;
    }

    public String getLevelItem() {
        return levelItem;
    }

    public void setLevelItem(String levelItem) {
        this.levelItem = levelItem;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        // levelItem is wrapped in quotes so an empty value stays visible in logs.
        return "TopicEvent2{" +
                "levelItem='" + levelItem + '\'' +
                ", dataList=" + dataList +
                '}';
    }
}
