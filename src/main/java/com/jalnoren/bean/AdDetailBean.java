/*
 * Holds one self-ad as delivered in the ad lists, with almost every field readable through a
 * getter only. After creation only adType, zipName and localImagePath can be changed through
 * setters, plus the public fields userType, isSelfProduct, sequenceNumber, imageType, closeType
 * and offDuration. clone makes a field-by-field copy, so those writable values can be changed on
 * the copy without touching the original entry.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 一条自媒体广告
 */
public class AdDetailBean implements Cloneable {

    private String adType;

    public String userType;
    private String id;
    private String ident;
    private String appKey;
    private String oppoAppKey;
    private String appName;
    private String appSize;
    private String dlNetType;
    /**
     * Start and end are kept as raw text; no method here parses or compares them.
     */
    private String startTime;
    private String endTime;
    private String image;
    private String landscapeImage;
    private String logo;
    private String logoGif;
    private String smallImage;
    private String smallImageGif;
    private String video;
    private String isDirectDownload;
    private String isParentVerify;
    private String isPush;
    private String isSystemBrowser;
    private String mark;
    private String mediaAge;
    private String mediaType;
    private String miniProgramPath;
    private String oid;
    private String openType;
    private String openUrl;
    private String regionCountry;
    private String showApps;
    private String showMark;
    private String showNum;
    private String tag;
    private String updateTime;
    private String vertiserId;
    private String webIsLandscape;
    private String webIsShareEntrance;
    private String zipName;
    /**
     * A mutable list reference that clone copies as is, so a clone and its original share this
     * same list, and a change made through one shows in the other.
     */
    private List<RegionListBean> regionList;
    /**
     * Boxed, so null when unset, which is distinct from false.
     */
    public Boolean isSelfProduct;
    /**
     * Reads 0 when never assigned.
     */
    public int sequenceNumber;
    public String imageType;
    /** The welcome insert's close: "1" by itself after offDuration seconds, "2" a close button */
    public String closeType;
    /**
     * Seconds as text, used with closeType "1". It must be parsed by the caller; null or
     * non-numeric text is not handled here.
     */
    public String offDuration;

    public String getAdType() {
        return adType;
    }

    public String getId() {
        return id;
    }

    public String getIdent() {
        return ident;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getDlNetType() {
        return dlNetType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getImage() {
        return image;
    }

    public String getLandscapeImage() {
        return landscapeImage;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoGif() {
        return logoGif;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getSmallImageGif() {
        return smallImageGif;
    }

    public String getVideo() {
        return video;
    }

    public String getIsDirectDownload() {
        return isDirectDownload;
    }

    public String getIsParentVerify() {
        return isParentVerify;
    }

    public String getIsPush() {
        return isPush;
    }

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public String getMark() {
        return mark;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getOid() {
        return oid;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getRegionCountry() {
        return regionCountry;
    }

    public String getShowApps() {
        return showApps;
    }

    public String getShowMark() {
        return showMark;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getTag() {
        return tag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public String getWebIsLandscape() {
        return webIsLandscape;
    }

    public String getWebIsShareEntrance() {
        return webIsShareEntrance;
    }

    public String getZipName() {
        return zipName;
    }

    public List<RegionListBean> getRegionList() {
        return regionList;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    /**
     * super.clone gives a shallow copy. Strings are immutable, so sharing them lets no change
     * leak, but regionList is one object in both. Example: after copy = (AdDetailBean) ad.clone(),
     * copy.setAdType("x") leaves ad.getAdType() unchanged, while adding to copy.getRegionList()
     * also adds to ad's list. Because the class implements Cloneable, Object.clone does not throw
     * the declared CloneNotSupportedException here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Settable after creation, unlike image and the other picture fields, which have getters only.
     */
    private String localImagePath;

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }
}
