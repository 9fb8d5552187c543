/*
 * Joins longs into one comma-separated string with no spaces.
 */
package com.talreren.android.im.business.util;

public class LongArrayJoiner {
    public static String join(long... ids) {
        // Null or empty input gives null, not an empty string; for example, 3 and 5 give 3,5.
        if (ids == null || ids.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < ids.length; i++) {
            builder.append(ids[i]);
            if (i != ids.length - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }
}
