package com.ralbetec.jalnoren.base.proxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程：任务在共用的线程池中执行
 */
public final class ThreadManager {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static void run(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
