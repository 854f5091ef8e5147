/*
 * Callback contract for verification analytics: each screen event arrives with the same three
 * ints, plus one call for trafficVerifySuccess and one that names an activated view by its key.
 */
package com.ralbetec.jalnoren.verify.base.listener;

/**
 * 验证框的统计事件：AnalyticManager 把验证页的各个事件交给它（flag 为验证类型，mode 为请求码，callFlag 为标题类型）
 */
public interface AnalyticListener {

    void onCancel(int flag, int mode, int callFlag);

    void onClickError(int flag, int mode, int callFlag);

    void onClickRight(int flag, int mode, int callFlag);

    void onLock(int flag, int mode, int callFlag);

    void onVerifyShow(int flag, int mode, int callFlag);

    void onVerifySuccess(int flag, int mode, int callFlag);

    void trafficVerifySuccess();

    void viewActivating(String keyName);
}
