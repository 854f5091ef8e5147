/*
 * Formats times as text using the device clock and the default time zone.
 */
package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 现在的时间 "yyyy-MM-dd HH:mm:ss"（时分秒从第 11 个字符起）
     */
    /**
     * 秒数写成 "分:秒"（如 65 → "01:05"）
     */
    public static String getMinutes(long seconds) {
        // Minutes aren't capped at 59: 3725 seconds gives "62:05".
        return String.format(java.util.Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getCurrentTime() {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
    }

    public static int getNowYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }
}
