package com.talreren.base.util;

/**
 * Emptiness check, as StringUtils2.isEmpty.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return StringUtils2.isEmpty(s);
    }
}
