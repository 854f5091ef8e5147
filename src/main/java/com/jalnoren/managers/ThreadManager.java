/*
 * Runs tasks on one shared cached pool, which creates threads as needed and reuses idle ones. Each
 * call returns a TaskDisposable wrapping the submitted task's Future.
 */
package com.jalnoren.managers;

import com.jalnoren.managers.threadmanager.TaskDisposable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public TaskDisposable run(Runnable runnable) {
        return new TaskDisposable(executor.submit(runnable));
    }
}
