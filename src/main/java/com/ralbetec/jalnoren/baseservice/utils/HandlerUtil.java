/*
 * Queues tasks on the main looper through one shared Handler; post returns at once and the task
 * runs later, even when it is called on the main thread.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上执行任务
 */
public class HandlerUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
