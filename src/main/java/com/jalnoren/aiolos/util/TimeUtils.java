/*
 * Reports the current Unix time in whole seconds and the default time zone's raw UTC offset
 * without daylight saving, in seconds, for example 28800 for UTC+8.
 */
package com.jalnoren.aiolos.util;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 时间工具类
 */
public class TimeUtils {
    public static long getCurrentTimeSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }
    public static String getRawOffsetString(){
        return String.valueOf(getRawOffsetSeconds());
    }
    public static long getRawOffsetSeconds(){
        return TimeZone.getDefault().getRawOffset()/1000;
    }
}
