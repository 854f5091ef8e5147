/*
 * Events of the exit-screen ad, each tagged with the advertiser key. The last callback passes a
 * second key, umAdKey, instead of a message.
 */
package com.jalnoren.interfaces;

/**
 * 退屏广告的事件回调（广告商标识，信息）
 */
public interface IShutdownAdCallback {

    void loadSuccess(String adKey, String message);

    void loadFailure(String adKey, String message);

    void sendShowCb(String adKey, String message);

    void sendClickCb(String adKey, String message);

    void sendCloseCb(String adKey, String message);

    void sendUmAdKey(String adKey, String umAdKey);
}
