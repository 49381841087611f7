/*
 * Treats null, empty and whitespace-only text such as "  " as empty.
 */
package com.dravano.platform.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
