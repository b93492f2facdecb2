/*
 * Converts text to lower-case ASCII pinyin. On API 29 and above it uses the ICU transliterator;
 * otherwise it uses a GB2312 table that yields only each character's initial. The two routes give
 * different results for the same input, full syllables versus initials, so sort keys built on
 * different devices can differ.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 汉字转拼音（小写、无空格），例如 "张三" 得到 "zhangsan"；非汉字原样保留
 */
public class HanziToPinyin {

    /**
     * Created on first use and reused; it is typed as Object and cast only inside the API 29
     * branch.
     */
    private static Object sTransliterator;

    public static String getPinYin(String name) {
        if (name == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                if (sTransliterator == null) {
                    sTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                String latin = ((android.icu.text.Transliterator) sTransliterator).transliterate(name);
                // Removes the spaces that the transliterator puts between syllables.
                return latin.replace(" ", "").toLowerCase(Locale.ROOT);
            } catch (RuntimeException e) {
                // 没有转写数据时用下面的首字母表
            }
        }
        return getInitials(name);
    }

    /** GB2312 一级汉字各声母的起始区位码 */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] FIRST_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 只取每个汉字的声母首字母（GB2312 一级汉字），其他字符原样保留
     */
    private static String getInitials(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (c < 0x80) {
                sb.append(Character.toLowerCase(c));
                continue;
            }
            try {
                byte[] bytes = String.valueOf(c).getBytes("GB2312");
                if (bytes.length == 2) {
                    // Turns the two GB2312 bytes into a section-position number, e.g. bytes 0xB0
                    // 0xA1 give (176-160)*100 + (161-160) = 1601, which falls in the first range
                    // and appends 'a'.
                    int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                    for (int i = 0; i < FIRST_LETTERS.length; i++) {
                        if (code >= SEC_POS_VALUES[i] && code < SEC_POS_VALUES[i + 1]) {
                            sb.append(FIRST_LETTERS[i]);
                            // Zero marks the character as handled; a real zero in the input never
                            // reaches here because it is below 0x80.
                            c = 0;
                            break;
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // 保留原字符
            }
            // Characters that do not encode as two GB2312 bytes, or whose code falls outside every
            // range, are kept as they are.
            if (c != 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
