package com.jalnoren.plugins.interfaces;

/**
 * 应用自更新插件
 */
public interface IUpdate {

    /**
     * 是否有新版本
     */
    boolean isUpdate();

    /**
     * 是否强制更新
     */
    boolean isForceUpdate();

    /**
     * 新版本的下载状态：0 未开始，1 下载中，2 已结束（打开市场、下载完成、安装等）
     */
    int getUpdateDownloadStatus();

    /**
     * 显示更新窗口
     */
    void launchJalnorenUpdate();

    /**
     * 安装已下载的新版本，或打开市场、开始下载
     */
    void handleAppUpdate();
}
