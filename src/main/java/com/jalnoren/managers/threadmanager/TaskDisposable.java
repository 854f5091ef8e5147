/*
 * Wraps a Future. cancel interrupts the task if it is running, and isDisposed is true once the
 * task has finished, failed or been cancelled.
 */
package com.jalnoren.managers.threadmanager;

import java.util.concurrent.Future;

/**
 * 一个后台任务，可取消
 */
public class TaskDisposable {

    private final Future<?> future;

    public TaskDisposable(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(true);
    }

    public boolean isDisposed() {
        return future.isDone();
    }
}
