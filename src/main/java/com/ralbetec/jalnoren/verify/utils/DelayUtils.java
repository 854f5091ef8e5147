/*
 * Posts runnables to the main looper through a new Handler for each call; postDelayed is only
 * another name for the delayed runDelayed.
 */
package com.ralbetec.jalnoren.verify.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上稍后执行
 */
public class DelayUtils {

    /**
     * 主线程当前的任务完成之后执行
     */
    public static void runDelayed(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        runDelayed(runnable, delayMillis);
    }
}
