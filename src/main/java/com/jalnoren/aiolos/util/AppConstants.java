/*
 * Runs RunnableTask objects on one shared background thread, one at a time, in the order they were
 * submitted.
 */
package com.jalnoren.aiolos.util;

import com.jalnoren.aiolos.interfaces.RunnableTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：Aiolos 的工作线程，任务按提交顺序逐个执行
 */
public class AppConstants {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void runTask(final RunnableTask task) {
        // A task that throws ends only that task; the executor replaces its thread for the tasks
        // that follow.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }
}
