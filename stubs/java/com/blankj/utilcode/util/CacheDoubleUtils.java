// Stand-in for AndroidUtilCode (com.blankj.utilcode): a memory cache in front of CacheDiskUtils.
package com.blankj.utilcode.util;

import java.util.HashMap;
import java.util.Map;

public final class CacheDoubleUtils {

    private static CacheDoubleUtils sDefault;

    /**
     * Unbounded and without expiry, unlike the library's memory layer, which is a count-limited
     * LRU cache.
     */
    private final Map<String, String> memory = new HashMap<>();
    private final CacheDiskUtils disk;

    private CacheDoubleUtils(CacheDiskUtils disk) {
        this.disk = disk;
    }

    public static synchronized CacheDoubleUtils getInstance() {
        CacheDiskUtils disk = CacheDiskUtils.getInstance();
        if (sDefault == null || sDefault.disk != disk) sDefault = new CacheDoubleUtils(disk);
        return sDefault;
    }

    public synchronized void put(String key, String value) {
        if (value == null) memory.remove(key);
        else memory.put(key, value);
        disk.put(key, value);
    }

    public synchronized String getString(String key) {
        String value = memory.get(key);
        if (value != null) return value;
        value = disk.getString(key);
        if (value != null) memory.put(key, value);
        return value;
    }
}
