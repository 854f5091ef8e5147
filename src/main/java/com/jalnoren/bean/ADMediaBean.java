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
    private String folderPath;
    private java.util.List<MaterialBean> mvMaterialList;
    private String showMark;
    private String pushId;
    private String oid;
    private String openType;
    private String isParentVerify;
    private String adID;
    private String isSystemBrowser;
    private String miniProgramPath;
    private String webIsLandscape;
    private String webIsShareEntrance;
    private String isDirectDownload;
    private String mediaAge;
    public Boolean isSelfProduct;
    public Integer sequenceNumber;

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

    public String getFolderPath() {
        return folderPath;
    }

    public String getShowMark() {
        return showMark;
    }

    public String getPushId() {
        return pushId;
    }

    public String getOid() {
        return oid;
    }

    public String getOpenType() {
        return openType;
    }

    public String getIsParentVerify() {
        return isParentVerify;
    }

    public String getAdID() {
        return adID;
    }

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getWebIsLandscape() {
        return webIsLandscape;
    }

    public String getWebIsShareEntrance() {
        return webIsShareEntrance;
    }

    public String getIsDirectDownload() {
        return isDirectDownload;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    /**
     * 广告素材（图片、视频、音频），文件在 folderPath 下
     */
    public java.util.List<MaterialBean> getMvMaterialList() {
        return mvMaterialList;
    }
}
