/*
 * Checks strings against fixed patterns, and null always fails.
 */
package net.ixviza.cadillacsalesassist.common.utils;

/**
 * 输入校验
 */
public class ValidataUtil {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isPhone(String phone) {
        // matches needs the whole string to fit, so spaces or a country prefix make the check
        // fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 只含数字
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }
}
