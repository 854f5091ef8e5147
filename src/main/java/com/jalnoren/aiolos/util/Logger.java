/*
 * Writes to logcat under one tag. debug and its aliases d and log print only when
 * AiolosConfig.debug is set; info and error always print.
 */
package com.jalnoren.aiolos.util;

import android.util.Log;

import com.jalnoren.aiolos.AiolosConfig;

/**
 * 描述：Aiolos 日志，调试信息只在 {@link AiolosConfig#debug} 时输出
 */
public class Logger {

    private static final String TAG = "Aiolos";

    public static void debug(String msg) {
        if (AiolosConfig.debug) {
            // String.valueOf turns a null message into the text null instead of passing null to
            // Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + msg);
    }
}
