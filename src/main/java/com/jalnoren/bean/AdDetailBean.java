package com.jalnoren.bean;

/**
 * 一条自媒体广告
 */
public class AdDetailBean {

    private String adType;

    public String userType;

    public String getAdType() {
        return adType;
    }
}
