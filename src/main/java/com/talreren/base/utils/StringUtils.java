/*
 * Forwards the emptiness test to StringUtils2, so both classes give the same result.
 */
package com.talreren.base.utils;

import com.talreren.base.util.StringUtils2;

/**
 * Emptiness check, as StringUtils2.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return StringUtils2.isEmpty(s);
    }
}
