/*
 * Calendar and SimpleDateFormat helpers in the default time zone. Each call builds its own
 * Calendar or formatter, so nothing is shared between calls.
 */
package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 是否与今天是同一天
     */
    public static boolean isSameDay(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        // Both year and day of year are compared, since day of year alone would match across
        // different years.
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 今天是不是周六或周日
     */
    public static boolean todayIsWeekend() {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        int day = today.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    /**
     * 现在的时间 "HH:mm:ss"
     */
    public static String getCurHHmmss() {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getCurDate() {
        // Locale.US keeps the digits ASCII whatever the device language.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new Date());
    }

    /**
     * 两个日期相差的天数（按日历日，end 在 start 之前时为负）
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        // Both ends are cut to midnight so only calendar days count; 23:00 to 01:00 the next day
        // gives 1.
        for (Calendar day : new Calendar[]{start, end}) {
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs 23- or 25-hour days around daylight saving changes, which plain integer
        // division would turn into an off-by-one.
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (24 * 3600 * 1000.0));
    }
}
