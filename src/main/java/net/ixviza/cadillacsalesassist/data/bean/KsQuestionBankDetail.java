/*
 * Describes one question-bank selection: a level item, a quantity, a topic type code, a random
 * flag and a list of topic strings.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.ArrayList;

public class KsQuestionBankDetail extends BaseBean {
    private String levelItem;
    private int quantity;
    private int topicType;
    /**
     * The accessors are isRandom() and setRandom(), so a bean property reader sees a property
     * named random, while the field itself is named isRandom.
     */
    private boolean isRandom;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it affect
     * this object.
     */
    private ArrayList<String> topicList;

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public boolean isRandom() {
        return isRandom;
    }

    public void setRandom(boolean random) {
        isRandom = random;
    }

    public ArrayList<String> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<String> topicList) {
        this.topicList = topicList;
    }

    public String getLevelItem() {
        return levelItem;
    }

    public void setLevelItem(String levelItem) {
        this.levelItem = levelItem;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        return "KsQuestionBankDetail{" +
                "levelItem='" + levelItem + '\'' +
                ", quantity=" + quantity +
                ", topicType=" + topicType +
                ", isRandom=" + isRandom +
                ", topicList=" + topicList +
                '}';
    }
}
