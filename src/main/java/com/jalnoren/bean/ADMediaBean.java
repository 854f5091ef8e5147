/*
 * Nearly every field is a private string with a getter and setter and no logic. isSelfProduct,
 * userType, sequenceNumber and imageType are public fields with no accessors. The materials are
 * the one exception to plain setters: setMaterial writes the folder and the material list
 * together, so the file names in each MaterialBean go with folderPath. Nothing validates input, so
 * empty, null or malformed values reach callers exactly as they were set.
 */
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
    /**
     * A count held as a string; a caller that needs a number must parse it and handle null or
     * non-numeric text itself.
     */
    private String showNum;
    private String appLink;
    private String jumpParams;
    /**
     * The only primitive flag among the private fields, so it reads false, not null, when never
     * set.
     */
    private boolean superApp;
    private String adID;
    /**
     * A flag kept as text rather than a boolean; nothing here normalizes its value, so callers
     * compare the exact string that was set.
     */
    private String isDirectDownload;
    private String isParentVerify;
    private String isSystemBrowser;
    private String mediaAge;
    private String miniProgramPath;
    private String openType;
    private String showMark;
    private String webIsLandscape;
    private String webIsShareEntrance;
    private String appImagePath;
    private String appSize;
    private String vertiserId;
    private String oid;
    private String tag;
    private String pushId;
    /**
     * Paired with offDuration; AdDetailBean carries the same two fields, with their meaning
     * documented there.
     */
    private String closeType;
    private String offDuration;
    /**
     * Has no setter of its own; only setMaterial writes it, so it stays null on an entry that
     * never received a material.
     */
    private String folderPath;
    /**
     * Also written only by setMaterial: it is null until then and a fixed one-element list
     * afterwards.
     */
    private java.util.List<MaterialBean> mvMaterialList;
    /**
     * A boxed Boolean, so it has three states: true, false, or null when never assigned. Unboxing
     * it in a condition throws NullPointerException on null.
     */
    public Boolean isSelfProduct;
    public String userType;
    /**
     * A primitive int, so an entry that was never assigned reads 0, the same as an explicit 0.
     */
    public int sequenceNumber;
    public String imageType;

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

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getIsDirectDownload() {
        return isDirectDownload;
    }

    public void setIsDirectDownload(String isDirectDownload) {
        this.isDirectDownload = isDirectDownload;
    }

    public String getIsParentVerify() {
        return isParentVerify;
    }

    public void setIsParentVerify(String isParentVerify) {
        this.isParentVerify = isParentVerify;
    }

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public void setIsSystemBrowser(String isSystemBrowser) {
        this.isSystemBrowser = isSystemBrowser;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public void setMediaAge(String mediaAge) {
        this.mediaAge = mediaAge;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getShowMark() {
        return showMark;
    }

    public void setShowMark(String showMark) {
        this.showMark = showMark;
    }

    public String getWebIsLandscape() {
        return webIsLandscape;
    }

    public void setWebIsLandscape(String webIsLandscape) {
        this.webIsLandscape = webIsLandscape;
    }

    public String getWebIsShareEntrance() {
        return webIsShareEntrance;
    }

    public void setWebIsShareEntrance(String webIsShareEntrance) {
        this.webIsShareEntrance = webIsShareEntrance;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    public void setAppImagePath(String appImagePath) {
        this.appImagePath = appImagePath;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getCloseType() {
        return closeType;
    }

    public void setCloseType(String closeType) {
        this.closeType = closeType;
    }

    public String getOffDuration() {
        return offDuration;
    }

    public void setOffDuration(String offDuration) {
        this.offDuration = offDuration;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    private String openUrl;

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getFolderPath() {
        return folderPath;
    }

    /**
     * 广告素材（图片、视频、音频），文件在 folderPath 下
     */
    public java.util.List<MaterialBean> getMvMaterialList() {
        // Returns the stored list itself, not a copy. After setMaterial the list is immutable, so
        // add or remove on it throws UnsupportedOperationException.
        return mvMaterialList;
    }

    /**
     * Replaces any earlier materials with exactly one and sets the folder in the same call, so the
     * two cannot drift apart. Example: setMaterial("/ads/x", m) leaves getFolderPath() equal to
     * "/ads/x" and getMvMaterialList() holding only m. Passing null as the material still gives a
     * one-element list whose element is null.
     */
    public void setMaterial(String folderPath, MaterialBean material) {
        this.folderPath = folderPath;
        // singletonList builds an immutable list of size one; a later call replaces the reference
        // instead of appending.
        this.mvMaterialList = java.util.Collections.singletonList(material);
    }
}
