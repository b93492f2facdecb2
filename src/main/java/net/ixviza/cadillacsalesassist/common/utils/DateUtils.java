/*
 * Formats dates and millisecond timestamps with SimpleDateFormat in the China locale and the
 * device's default time zone, and parses text back to milliseconds. Each call builds its own
 * formatter, so no formatter instance is shared between threads.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间戳（毫秒）之间的格式化和解析
 */
public class DateUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 例如 2019-03-05 14:08
     */
    public static String parseDateYMDHM(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * format 为空时用 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(long millis, String format) {
        if (format == null || format.isEmpty()) {
            format = DEFAULT_PATTERN;
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    public static String dateToString(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm（或带秒）的时间，无法解析时返回 0
     */
    public static long string2Timestamp(String time) {
        if (time == null) {
            return 0;
        }
        // The longest pattern comes first because parse accepts a matching prefix: trying
        // yyyy-MM-dd first would read 2019-03-05 14:08 as midnight and drop the time.
        String[] patterns = {DEFAULT_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them over into the next year.
                format.setLenient(false);
                return format.parse(time.trim()).getTime();
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        return 0;
    }
}
