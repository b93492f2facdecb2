// Stand-in for AndroidUtilCode (com.blankj.utilcode): string helpers.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The elements' texts with the separator between them; "" for null or no elements. */
    public static String join(Object[] elements, String separator) {
        if (elements == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elements.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(elements[i]);
        }
        return sb.toString();
    }
}
