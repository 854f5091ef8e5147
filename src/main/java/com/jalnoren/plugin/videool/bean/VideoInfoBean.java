/*
 * Both addresses come from parsing, have no setters, and are null when missing.
 */
package com.jalnoren.plugin.videool.bean;

/**
 * 一个视频的播放地址
 */
public class VideoInfoBean {

    private String url;

    private String aliUrl;

    public String getUrl() {
        return url;
    }

    public String getAliUrl() {
        return aliUrl;
    }
}
