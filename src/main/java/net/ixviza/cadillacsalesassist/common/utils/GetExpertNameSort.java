/*
 * Maps a sort key to an upper-case index letter A–Z or "#", falling back to pinyin when the first
 * character is not a Latin letter.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import java.util.Locale;

/**
 * 由拼音（或原名）得到排序用的首字母：A-Z，其他为 "#"
 */
public class GetExpertNameSort {

    /**
     * key 为 null 时返回 null；空串和非字母开头返回 "#"
     */
    public String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null) {
            return null;
        }
        if (sortKey.isEmpty()) {
            return "#";
        }
        String first = sortKey.substring(0, 1).toUpperCase(Locale.ROOT);
        if (first.matches("[A-Z]")) {
            return first;
        }
        // Example: a key starting with a Han character takes the first letter of that character's
        // pinyin; a key starting with a digit converts to that digit and ends as "#".
        String pinyin = HanziToPinyin.getPinYin(sortKey.substring(0, 1));
        if (!pinyin.isEmpty()) {
            first = pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
            if (first.matches("[A-Z]")) {
                return first;
            }
        }
        return "#";
    }
}
