package com.talreren.zaloggo.util;

import java.util.Calendar;

public final class DateUtils {
    private DateUtils() {
    }

    /**
     * The local 00:00:00 of the day that holds the given time; log files are named by it.
     */
    public static long startOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
