/*
 * Registers listeners for network logs and turns encrypted log text back into readable text; the
 * state tells a normal log from an error log.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * 网络请求日志：注册监听，解密日志中的加密内容
 */
public interface ILoggingController {

    void addListener(ILoggingListener listener);

    void removeListener(ILoggingListener listener);

    /**
     * @param state 日志状态，1=正常，2=异常
     */
    String decryption(int state, String message);
}
