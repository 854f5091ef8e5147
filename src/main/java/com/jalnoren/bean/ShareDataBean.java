/*
 * Holds one share's content, with a setter and getter for every field except shareFromJs. That
 * field has a getter only, so it stays false unless something writes the field directly.
 */
package com.jalnoren.bean;

/**
 * 一次分享的内容（网页或游戏以 JSON 给出）
 */
public class ShareDataBean {

    /**
     * 分享的网页链接
     */
    private String url;

    private String imageUrl;

    /**
     * 分享面板的标题
     */
    private String title;

    /**
     * 网页卡片的标题与描述
     */
    private String webViewTitle;

    private String description;

    /**
     * 可分享的平台（"1,3,100" 这样的编码；空或 "0" 为全部）
     */
    private String shareTagList;

    private boolean shareFromJs;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The panel title is separate from webViewTitle, so setting one leaves the other unchanged.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebViewTitle() {
        return webViewTitle;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareTagList() {
        return shareTagList;
    }

    /**
     * Stored as given; nothing here splits it, so "1,3,100" stays one string, and an empty value
     * or "0" is not expanded into a list of platforms.
     */
    public void setShareTagList(String shareTagList) {
        this.shareTagList = shareTagList;
    }

    public boolean isShareFromJs() {
        return shareFromJs;
    }
}
