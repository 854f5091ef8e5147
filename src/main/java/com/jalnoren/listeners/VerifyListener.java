/*
 * Success takes no data, and failure takes only the timeout flag.
 */
package com.jalnoren.listeners;

/**
 * 家长验证的结果
 */
public interface VerifyListener {

    void verifySuccessful();

    /**
     * @param isOvertime 是否因超时失败
     */
    void verifyFailure(boolean isOvertime);
}
