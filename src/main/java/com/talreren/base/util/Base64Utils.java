/*
 * Turns bytes into one-line Base64 text and back; null gives null.
 */
package com.talreren.base.util;

import android.util.Base64;

/**
 * Base64 text without line breaks.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // DEFAULT decoding also accepts wrapped text.
        return text == null ? null : Base64.decode(text, Base64.DEFAULT);
    }
}
