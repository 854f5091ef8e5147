package com.jalnoren.managers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务：在一个共用的线程池中执行
 */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void run(Runnable task) {
        executor.execute(task);
    }
}
