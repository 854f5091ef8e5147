package com.jalnoren.bean;

/**
 * One self-ad media item as the self-ad lists hand it on (JSON through BBAdSystemPao): an app of
 * the maker (installed, never opened, or to install) or an ad, with its icon or image.
 */
public class ADMediaBean {
    private String adType;
    private String appKey;
    private String appName;
    private String localImagePath;
    private String mediaType;
    private String ident;
    private String updateTime;
    private String showNum;
    private String appLink;
    private String jumpParams;
    private boolean superApp;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getIdent() {
        return ident;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getJumpParams() {
        return jumpParams;
    }

    public void setJumpParams(String jumpParams) {
        this.jumpParams = jumpParams;
    }

    public boolean isSuperApp() {
        return superApp;
    }

    public void setSuperApp(boolean superApp) {
        this.superApp = superApp;
    }
}
