package com.talreren.base.util;

/**
 * Blankness check, as StringUtils2.isBlank.
 */
public class StringHelper {

    public static boolean isBlank(String s) {
        return StringUtils2.isBlank(s);
    }
}
