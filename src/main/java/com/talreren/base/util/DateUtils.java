/*
 * Turns millisecond durations into clock-style text and a Date into the short label a chat list
 * shows, using Calendar fields in the device's default time zone. formatChatTime, isSameDayMillis
 * and isDateToday all share one private check that compares year and day-of-year.
 */
package com.talreren.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Durations and chat times as text, and day comparisons (in the default time zone).
 */
public class DateUtils {

    /**
     * A duration in ms as "mm:ss"; minutes go past 59 ("75:00").
     */
    public static String formatMinuteSecond(long millis) {
        // Negative durations clamp to 0, and integer division drops the leftover ms: 75999 ms
        // becomes 75 s, shown as "01:15".
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A duration in ms as "HH:mm:ss".
     */
    public static String formatHourMinuteSecond(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        // Hours are not capped at 24: 90061000 ms is 90061 s, which gives 25 h, 1 min and 1 s,
        // shown as "25:01:01".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
     */
    public static String formatChatTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (isSameDay(now, then)) {
            pattern = "HH:mm";
        } else {
            Calendar yesterday = Calendar.getInstance();
            // Calendar.add rolls across month and year ends, so on January 1 this lands on
            // December 31 of the previous year, which isSameDay still matches because it checks
            // the year too.
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (isSameDay(yesterday, then)) {
                return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            }
            pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        }
        // A new SimpleDateFormat is built on each call, because that class keeps internal state
        // and is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static boolean isSameDayMillis(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return isSameDay(ca, cb);
    }

    public static boolean isDateToday(Date date) {
        return date != null && isSameDayMillis(date.getTime(), System.currentTimeMillis());
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Comparing day-of-year alone would match the same date in different years, so the year
        // must match as well.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
