/*
 * Turns counts into short display strings: ten-thousand ("W"/"w") and thousand ("k")
 * abbreviations, "N+" caps, and text cut short with an ellipsis, plus two small index helpers. All
 * methods are static and keep no state.
 */
package com.za.youth.util2;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatter {

    /**
     * Values of 10000 and up are scaled, so 12345 becomes "1.2W" and 20000 becomes "2.0W". Smaller
     * and negative values print unchanged.
     */
    public static String formatWanCount(int count) {
        if (count >= 10000) {
            return formatScaledCount(count, 10000, "W");
        } else {
            return String.valueOf(count);
        }
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count <= 999) {
            return String.valueOf(count);
        } else if (count <= 9999) {
            // Removing the last two digits first truncates rather than rounds: 1299 becomes 1200
            // and prints "1.2k".
            return formatOneDecimal(count - (count % 100), 1000) + "k";
        } else if (count <= 99999) {
            // The same truncation at the thousands: 56789 becomes 56000 and prints "5.6w".
            return formatOneDecimal(count - (count % 1000), 10000) + "w";
        } else {
            return "10w+";
        }
    }

    private static String formatOneDecimal(int count, int divider) {
        return new DecimalFormat("0.0").format((float) count / divider);
    }

    public static String capAt99(int count) {
        return capCount(count, 99);
    }

    public static String capAt999(int count) {
        return capCount(count, 999);
    }

    public static String capCount(int count, int maxValue) {
        return count > maxValue ? maxValue + "+" : String.valueOf(count);
    }

    /**
     * Rounds count/divider half-up to one decimal. If that comes to 0.0 or less, the plain count
     * is returned instead, so 3 with divider 10000 gives "3".
     */
    public static String formatScaledCount(int count, int divider, String suffix) {
        BigDecimal bigDecimal = new BigDecimal(count * 1f / divider);
        float scaledCount = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        return scaledCount > 0 ? scaledCount + suffix : String.valueOf(count);
    }

    public static boolean isZero(int count) {
        return count == 0;
    }

    /**
     * Clamps only from above: negative indices pass through, and size 0 turns any non-negative
     * index into -1.
     */
    public static int clampIndex(int index, int size) {
        return index >= size ? size - 1 : index;
    }

    /**
     * Index 3 gets its own factor. Every other index below 4, negatives included, gets 1.436, and
     * indices of 4 and up get 1.1111.
     */
    public static float getScaleFactor(int index) {
        if (index == 3) {
            return 1.9737f;
        } else if (index < 4) {
            return 1.436f;
        } else {
            return 1.1111f;
        }
    }

    public static String ellipsize(String text) {
        return ellipsizeTo(text, 8);
    }

    /**
     * Null or empty text is returned unchanged; "abcdefghij" with maxLength 8 becomes
     * "abcdefgh...".
     */
    public static String ellipsizeTo(String text, int maxLength) {
        if (!TextUtils.isEmpty(text) && text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }
}
