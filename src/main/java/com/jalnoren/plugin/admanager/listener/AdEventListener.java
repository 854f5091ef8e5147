package com.jalnoren.plugin.admanager.listener;

/**
 * 广告就绪监听器，监听广告的准备状态
 */
public interface AdEventListener {

    /**
     * 广告准备就绪
     */
    void onReady();

    /**
     * 广告失败
     */
    void onFailed(String error);

}
