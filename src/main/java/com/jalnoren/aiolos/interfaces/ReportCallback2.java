/*
 * Callback without arguments, called when a report finishes, either way.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * 描述：上报结束（成功或失败）的回调
 */
public interface ReportCallback2 {
    void onComplete();
}
