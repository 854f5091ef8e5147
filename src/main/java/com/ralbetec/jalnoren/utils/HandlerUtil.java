/*
 * Posts tasks, at once or after a delay, to one shared Handler on the main looper, so any thread
 * can hand work to the UI thread.
 */
package com.ralbetec.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上执行任务
 */
public class HandlerUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
