/*
 * Mostly read-only. image and localImagePath are the only fields with setters, so code can swap
 * the picture or record a local file path. appName, ident, openUrl and the other fields keep the
 * values they were filled with.
 */
package com.jalnoren.bean;

/**
 * 本地默认的一条自媒体广告（assets 中的默认数据）
 */
public class DefaultDataBean {

    /**
     * Can be replaced through setImage, unlike appKey, which has no setter.
     */
    private String image;

    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Starts as null, so getLocalImagePath returns null until setLocalImagePath has been called.
     */
    private String localImagePath;
    private String appName;
    private String ident;
    private String oppoAppKey;
    private String openUrl;
    private String showNum;
    private String updateTime;

    public String getAppName() {
        return appName;
    }

    public String getIdent() {
        return ident;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }
}
