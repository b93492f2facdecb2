/*
 * Tracks chosen topics as an explicit list plus a map from keys to random-pick counts. getTotal
 * sums the list size and every count in the map.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TopicTypeData {

    private List<String> topicList = new ArrayList<>();
    private Map<String, Object> topicRandomData = new HashMap<>();

    public void putRandomItem(String key, int val) {
        // The int is autoboxed to an Integer before it is stored in the Object-valued map.
        topicRandomData.put(key, val);
    }

    public void addTopicList(Collection<String> val) {
        // Appends to the list and keeps duplicates, so the same topic added twice counts twice in
        // getTotal.
        topicList.addAll(val);
    }

    /**
     * For example, three listed topics plus random counts of 5 and 2 give a total of 10.
     */
    public int getTotal() {
        int i = topicList.size();
        Set<Map.Entry<String, Object>> entrys = topicRandomData.entrySet();
        for (Map.Entry<String, Object> entry : entrys) {
            // The cast assumes every map value is an Integer; a map passed to setTopicRandomData
            // holding other types throws ClassCastException here.
            i += ((Integer)entry.getValue()).intValue();
        }

        return i;
    }

    public List<String> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<String> topicList) {
        this.topicList = topicList;
    }

    public Map<String, Object> getTopicRandomData() {
        return topicRandomData;
    }

    public void setTopicRandomData(Map<String, Object> topicRandomData) {
        this.topicRandomData = topicRandomData;
    }
}
