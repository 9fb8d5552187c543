package com.talreren.lib.media.player.util;

import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {
    }

    /**
     * A play time in milliseconds as "mm:ss", or "h:mm:ss" from an hour on, after the prefix.
     */
    public static String formatTime(String prefix, long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        String time = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        return (prefix == null ? "" : prefix) + time;
    }
}
