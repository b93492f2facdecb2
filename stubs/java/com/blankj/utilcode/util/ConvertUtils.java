// Stand-in for AndroidUtilCode (com.blankj.utilcode): a millisecond span as Chinese units.
package com.blankj.utilcode.util;

public final class ConvertUtils {

    private static final String[] UNITS = {"天", "小时", "分钟", "秒", "毫秒"};
    private static final long[] SIZES = {86400000L, 3600000L, 60000L, 1000L, 1L};

    private ConvertUtils() {
    }

    /** e.g. 3723000 ms with precision 4 -> "1小时2分钟3秒"; precision = how many units at most, from days down. */
    public static String millis2FitTimeSpan(long millis, int precision) {
        precision = Math.max(1, Math.min(precision, UNITS.length));
        StringBuilder sb = new StringBuilder();
        if (millis < 0) {
            sb.append('-');
            millis = -millis;
        }
        int start = sb.length();
        for (int i = 0; i < precision; i++) {
            if (millis >= SIZES[i]) {
                long mode = millis / SIZES[i];
                millis -= mode * SIZES[i];
                sb.append(mode).append(UNITS[i]);
            }
        }
        if (sb.length() == start) sb.append(0).append(UNITS[precision - 1]);
        return sb.toString();
    }
}
