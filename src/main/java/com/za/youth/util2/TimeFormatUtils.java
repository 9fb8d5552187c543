/*
 * Time helpers that compare millisecond timestamps and format dates into short display strings.
 * formatDateTime gives year/month/day, hour:minute or month/day; formatRelativeTime gives seconds,
 * minutes, hours or days ago, picking the unit through isOlderThanDays, isWithinOneHour and
 * isWithinOneMinute. Both formatters treat a date in 1970 as a seconds value and multiply it by
 * 1000, changing the caller's Date in place.
 */
package com.za.youth.util2;

import com.talreren.base.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeFormatUtils {


    /**
     * 判断指定时间与当前时间相差是否超过指定天数
     *
     * @param time 时间
     * @param day  天数
     */
    public static boolean isOlderThanDays(long time, int day) {
        long nowTime = System.currentTimeMillis();
        if (nowTime > time) {
            // The gap is measured in either direction, so a future time counts too; e.g. day 1
            // gives 86,400,000 ms, so a time 25 hours away returns true.
            return !(nowTime - time <= day * 24 * 60 * 60 * 1000);
        }
        return !(time - nowTime <= day * 24 * 60 * 60 * 1000);
    }

    /**
     * 判断两个时间相差是否在1小时内
     *
     * @param time 时间
     */
    public static boolean isWithinOneHour(long time, long time2) {
        // The difference is signed, so a time2 later than time gives a negative value and counts
        // as within the hour; e.g. 3,599,000 ms apart gives 3599 s and true, 3,600,000 gives
        // false.
        long reduce = (time - time2) / 1000;
        if (reduce < 60 * 60) {
            return true;
        }
        return false;
    }

    /**
     * 判断两个时间相差是否在1分钟内
     *
     * @param time 时间
     */
    public static boolean isWithinOneMinute(long time, long time2) {
        long reduce = (time - time2) / 1000;
        // Same rule with 60 seconds; e.g. 59,999 ms apart gives 59 s and true.
        if (reduce < 60) {
            return true;
        }
        return false;
    }

    /**
     * 获取格式化日期：非今年为 年/月/日，今天为 时:分，其余为 月/日
     *
     * @param date 日期
     */
    public static String formatDateTime(Date date) {
        Date nowTime = new Date();
        StringBuilder sb = new StringBuilder(100);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(date);
        Calendar nowTimeCalendar = Calendar.getInstance();
        nowTimeCalendar.setTime(nowTime);
        int no = nowCalendar.get(Calendar.YEAR);
        // A value in 1970 is read as seconds; e.g. 1,700,000,000 falls about 20 days into 1970 as
        // milliseconds and is rescaled by 1000.
        if (no == 1970) {
            // The Date passed in is modified, so the caller sees the rescaled value afterwards.
            date.setTime(date.getTime() * 1000);

            nowCalendar.setTime(date);
            no = nowCalendar.get(Calendar.YEAR);
        }
        int noMonth = nowCalendar.get(Calendar.MONTH) + 1;
        // Single digits get a leading zero, e.g. 5 becomes "05"; hour and minute follow the same
        // rule.
        String month = noMonth < 10 ? "0" + noMonth : "" + noMonth;
        int noDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
        String day = noDay < 10 ? "0" + noDay : "" + noDay;
        int noHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        String hour = noHour < 10 ? "0" + noHour : "" + noHour;
        int noMinute = nowCalendar.get(Calendar.MINUTE);
        String minute = noMinute < 10 ? "0" + noMinute : "" + noMinute;
        // Another year is checked first, then today, then month/day; e.g. yesterday in the current
        // year gives "MM/dd".
        if (nowTimeCalendar.get(Calendar.YEAR) != no) {
            return sb.append(no).append("/").append(month).append("/").append(day).toString();
        }
        // Checked after the rescale, so a seconds value is judged on its real day.
        if (DateUtils.isDateToday(date)) {
            return sb.append(hour).append(":").append(minute).toString();
        }
        return sb.append(month).append("/").append(day).toString();
    }

    // 判断是否同一年
    public static boolean isSameYear(Calendar cur, Calendar time) {
        return cur.get(Calendar.YEAR) == time.get(Calendar.YEAR);
    }

    // 格式化日期，同一年只显示月日
    public static String formatDateShort(Date time) {
        Calendar cur = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // Only the year is compared, so any date in the current year, past or future, drops the
        // year.
        if (isSameYear(cur, calendar)) {
            // 同一年，只显示月日
            return formatDate(time, "MM-dd");
        }
        return formatDate(time, "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat state is shared between
        // callers.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(date);
    }

    // 格式化时间
    public static String formatRelativeTime(Date date) {
        Date nowTime = new Date();
        StringBuilder sb = new StringBuilder(100);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(date);
        Calendar nowTimeCalendar = Calendar.getInstance();
        nowTimeCalendar.setTime(nowTime);
        int no = nowCalendar.get(Calendar.YEAR);
        if (no == 1970) {
            date.setTime(date.getTime() * 1000);
            nowCalendar.setTime(date);
            no = nowCalendar.get(Calendar.YEAR);
        }
        int noMonth = nowCalendar.get(Calendar.MONTH) + 1;
        // Both branches give the unpadded number here, unlike formatDateTime.
        String month = noMonth < 10 ? noMonth + "" : noMonth + "";
        int noDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
        String day = noDay < 10 ? noDay + "" : noDay + "";
        int noHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        String hour = noHour < 10 ? noHour + "" : noHour + "";
        int noMinute = nowCalendar.get(Calendar.MINUTE);
        String minute = noMinute < 10 ? noMinute + "" : noMinute + "";
        int noSecond = nowCalendar.get(Calendar.SECOND);
        String second = noSecond < 10 ? noSecond + "" : noSecond + "";
        // 直接缓存当前时间值
        long currentTimeMillis = System.currentTimeMillis();
        // diff is in seconds; e.g. 2 hours 5 minutes 30 seconds ago gives diff 7530, hours 2, mins
        // 5, sec 30.
        long diff = (currentTimeMillis - date.getTime()) / 1000;
        long days = diff / (3600 * 24);
        long hours = (diff / 3600) % 24;
        long mins = (diff / 60) % 60;
        long sec = diff % 60;

        // More than one day away in either direction gives whole days; e.g. 30 hours ago gives
        // "1天前".
        if (TimeFormatUtils.isOlderThanDays(date.getTime(), 1)) {
            return sb.append(days).append("天前").toString();
        } else {
            // The hour and minute checks use the same instant as diff, so the chosen unit matches
            // the numbers shown.
            if (TimeFormatUtils.isWithinOneHour(currentTimeMillis, date.getTime())) {
                if (TimeFormatUtils.isWithinOneMinute(currentTimeMillis, date.getTime())) {
                    return sb.append(sec).append("秒前").toString();
                } else {
                    return sb.append(mins).append("分钟前").toString();
                }
            }
            return sb.append(hours).append("小时前").toString();
        }
    }

}
