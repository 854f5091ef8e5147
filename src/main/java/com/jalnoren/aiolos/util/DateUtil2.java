/*
 * Formats the current day as yyyy-MM-dd and converts strings to and from UTF-8 Base64 without line
 * breaks.
 */
package com.jalnoren.aiolos.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日期与本地存储字符串的编码
 */
public class DateUtil2 {

    /**
     * 会话数据的创建日期，如 2024-01-31
     */
    public static String today() {
        // Uses the device's default time zone with a fixed English locale, so digits stay ASCII. A
        // new formatter is made per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    public static boolean isToday(String date) {
        return TextUtils.equals(date, today());
    }

    public static String encode(String value) {
        // Null and empty values come back unchanged.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 不是编码过的内容时原样返回
     */
    public static String decode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // Invalid Base64 returns the input as is. Text that merely happens to be valid Base64
            // is still decoded.
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
