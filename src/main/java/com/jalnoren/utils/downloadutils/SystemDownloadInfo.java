/*
 * Immutable holder for an app download request. getOpenAppBean builds a fresh OpenAppBean on each
 * call, copying url and appKey and putting shortName into appName.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.bean.OpenAppBean;

/**
 * 系统（游戏）发起的应用下载
 */
public class SystemDownloadInfo {

    private final String url;

    private final String appKey;

    private final String shortName;

    public SystemDownloadInfo(String url, String appKey, String shortName) {
        this.url = url;
        this.appKey = appKey;
        this.shortName = shortName;
    }

    public OpenAppBean getOpenAppBean() {
        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.url = url;
        openAppBean.appKey = appKey;
        openAppBean.appName = shortName;
        return openAppBean;
    }
}
