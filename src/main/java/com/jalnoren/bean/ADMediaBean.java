package com.jalnoren.bean;

/**
 * 一条自媒体广告素材
 */
public class ADMediaBean {

    private String adType;

    public String getAdType() {
        return adType;
    }
}
