/*
 * Serializable store of read-item id lists, keyed by integer type in a HashMap.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 功能:已读标记
 */
public class ReadFlag implements Serializable {
    List<Long> readList;



    Map<Integer, List<Long>> map = new HashMap<>();


    /**
     * Returns null for a type that was never set.
     */
    public List<Long> getReadList(int type) {
        return map.get(type);

    }


    /**
     * Replaces any list already stored for that type with the given reference.
     */
    public void setReadList(List<Long> mlist, int type) {
        map.put(type, mlist);

    }


}
