/*
 * Task type that AppConstants.runTask runs on its single worker thread.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * 描述：在 Aiolos 的工作线程中执行的任务
 */
public interface RunnableTask {
    void run();
}
