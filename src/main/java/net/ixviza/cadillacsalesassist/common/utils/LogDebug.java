/*
 * Writes debug and info messages under one shared tag.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import android.util.Log;

/**
 * 调试日志（统一的标签）
 */
public class LogDebug {
    private static final String TAG = "LogDebug";

    public static void d(String msg) {
        // String.valueOf lets a null message log as the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
