/*
 * A parsed list item; only aliUrl can be changed after parsing, and VideoCacheManager checks
 * aliUrl before url when it looks for a downloaded file.
 */
package com.jalnoren.plugin.videool.bean;

/**
 * 视频列表中的一个视频
 */
public class VideoItemBean {

    private String videoId;

    private String url;

    /**
     * 阿里云上的地址（优先播放）
     */
    private String aliUrl;

    /**
     * 分类（专辑内按分类播放）
     */
    private String jobCtegory;

    public String getVideoId() {
        return videoId;
    }

    public String getUrl() {
        return url;
    }

    public String getAliUrl() {
        return aliUrl;
    }

    public void setAliUrl(String aliUrl) {
        this.aliUrl = aliUrl;
    }

    public String getJobCtegory() {
        return jobCtegory;
    }
}
