/*
 * Holds the device and campaign values that the campaign page gives its web content as JSON.
 * Fields are filled through setters, and from Java only deviceId and appkey can be read back.
 */
package com.jalnoren.plugin.webview.bean;

import java.util.List;

/**
 * 活动页面向网页提供的设备与活动信息（json）
 */
public class ActivityCardInfoBean {

    /**
     * Each entry is one app's info as a plain string; the setter stores the caller's list
     * reference rather than a copy.
     */
    private List<String> appInfoList;
    private String deviceId;
    private String appkey;
    private String androidId;
    private String activityCode;
    private String token;

    public void setAppInfoList(List<String> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
