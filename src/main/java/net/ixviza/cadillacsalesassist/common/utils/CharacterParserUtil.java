/*
 * Gives a string's pinyin form for sorting by delegating to HanziToPinyin.getPinYin.
 */
package net.ixviza.cadillacsalesassist.common.utils;

/**
 * 把名字转成拼音，用于排序
 */
public class CharacterParserUtil {

    public String getSelling(String chs) {
        return HanziToPinyin.getPinYin(chs);
    }
}
