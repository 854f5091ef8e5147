/*
 * Receives one NetLogging record when each request starts and again when it ends.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * 网络请求日志的监听：请求开始与结束（成功或失败）
 */
public interface ILoggingListener {

    void onStart(NetLogging netLogging);

    void onEnd(NetLogging netLogging);
}
