/*
 * Holds one ad placement entry read from the ad config, mapped by Gson through the @SerializedName
 * keys, with unannotated fields matched by their own names. Numbers stored as strings are parsed
 * on demand, and each getter has its own fallback: 0 for interval and show limit,
 * DEFAULT_SHOW_INTERVAL for show interval. The public local* fields are runtime state kept beside
 * the config, such as the request timestamp that recordLocalRequestTimestamp sets and
 * getRequestTimeDurationAndReset reads and clears. Banner entries can nest further lists of the
 * same type, and isEqual compares entries only by type, format and unit id.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:广告配置文件单条实体类
 */
public class AdConfigItemBean {
    /**
     * Returned by getShowIntervalInt when show_interval is missing, not a number, or negative.
     */
    private static final int DEFAULT_SHOW_INTERVAL = 300;

    @SerializedName("advertiser_type")
    private String advertiserType;

    private String advertiserName;

    @SerializedName("ad_app_id")
    private String adAppId;

    @SerializedName("ad_unit_id")
    private String adUnitId;

    @SerializedName("ad_format")
    private String adFormat;

    private String interval;

    private String adPosition;

    private String activityName;

    @SerializedName("request_num")
    public String requestNum;

    @SerializedName("request_interval")
    public String requestInterval;

    @SerializedName("adfree_day")
    public String adfreeDay;

    @SerializedName("show_limit")
    private String showLimit;

    @SerializedName("show_interval")
    private String showInterval;

    private int orientation;

    /**
     * Logo样式类型
     */
    @SerializedName("logo_type")
    private String logoType;
    /**
     * Nested entries of the same type for banner variants; they stay null when the config has
     * none, and the getters hand out the held list itself.
     */
    private ArrayList<AdConfigItemBean> bannerB1ConfigList;
    private ArrayList<AdConfigItemBean> bannerB2ConfigList;
    private List<AdConfigItemBean> bannerB3ConfigList;
    private int bannerType;
    private String extraInfo;

    /**
     * 本地计算的当前配置是否在广告黑名单中
     */
    public boolean localIsInBlack = false;

    /**
     * 当前配置在整个集合中的索引，从0开始
     */
    public int localIndex = 0;

    /**
     * 开始请求广告的时间
     */
    public long localRequestTimestamp = 0;

    /**
     * 本地计算的当前配置是否广告请求成功
     */
    public boolean localIsSucceed = true;

    /**
     * 广告操作的时间
     */
    public float localActionTime = 1f;

    /**
     * 本地配置广告需要加的tag
     */
    public String localAdTag = "";

    /**
     * 记录开始请求广告的时间戳
     */
    public void recordLocalRequestTimestamp() {
        localRequestTimestamp = System.currentTimeMillis();
    }

    public String getAdvertiserName() {

        // The name is derived from the type code and cached in the field, e.g. type "8" stores
        // "Admob"; an unknown code stores "", which is still empty, so the switch runs again on
        // every call, while a cached non-empty name is kept even if advertiserType later changes.
        if (TextUtils.isEmpty(advertiserName)) {
            // A missing advertiserType is switched as "" and so gives "".
            switch (advertiserType == null ? "" : advertiserType) {
                case "18":
                    advertiserName = "Mobvista";
                    break;
                case "16":
                    advertiserName = "Vungle";
                    break;
                case "25":
                    advertiserName = "Adcolony";
                    break;
                case "15":
                    advertiserName = "IronSource";
                    break;
                case "17":
                    advertiserName = "UnityAds";
                    break;
                case "22":
                    advertiserName = "JalnorenInterstitial";
                    break;
                case "8":
                    advertiserName = "Admob";
                    break;
                case "26":
                    advertiserName = "FaceBook";
                    break;
                default:
                    advertiserName = "";
                    break;
            }
        }

        return advertiserName;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * Null, blank or non-numeric interval text gives 0, and a negative number is returned as it
     * is.
     */
    public int getIntervalInt() {

        try {
            return Integer.valueOf(interval);
        } catch (Exception ignore) {

        }
        return 0;
    }

    /**
     * Same parse as getIntervalInt but prints the failure; a missing or bad show_limit gives 0.
     */
    public int getShowLimit() {
        try {
            return Integer.valueOf(showLimit);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取请求时间戳与当前时间戳的差值，单位秒（精确到一位小数）
     */
    public String getRequestTimeDurationAndReset() {
        // Elapsed milliseconds since recordLocalRequestTimestamp, divided by 1000 and formatted to
        // one decimal: 1234 ms gives "1.2"; the timestamp is then reset to 0, so a second call
        // without a new record measures from the epoch.
        String timeDuration = System.currentTimeMillis() - localRequestTimestamp + "";
        long Second = Long.parseLong(timeDuration);
        float sec = (Second) / 1000f;
        localRequestTimestamp = 0;
        return String.format("%1$.1f", sec);
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public void setAdvertiserType(String advertiserType) {
        this.advertiserType = advertiserType;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setShowLimit(String showLimit) {
        this.showLimit = showLimit;
    }

    public String getShowInterval() {
        // Null becomes "", so callers can compare or append without a null check.
        return showInterval == null ? "" : showInterval;
    }

    /**
     * Unlike getShowLimit, a failed parse falls back to DEFAULT_SHOW_INTERVAL instead of 0; zero
     * is kept as a valid value, while "-5" returns 300.
     */
    public int getShowIntervalInt() {
        int interval;
        try {
            interval = Integer.valueOf(showInterval);
        } catch (Exception e) {
            e.printStackTrace();
            return DEFAULT_SHOW_INTERVAL;
        }
        if (interval < 0) {
            return DEFAULT_SHOW_INTERVAL;
        }
        return interval;
    }

    public void setShowInterval(String showInterval) {
        this.showInterval = showInterval;
    }

    public String getLogoType() {
        return logoType == null ? "" : logoType;
    }

    public void setLogoType(String logoType) {
        this.logoType = logoType;
    }

    public ArrayList<AdConfigItemBean> getBannerB1ConfigList() {
        return bannerB1ConfigList;
    }

    public void setBannerB1ConfigList(ArrayList<AdConfigItemBean> bannerB1ConfigList) {
        this.bannerB1ConfigList = bannerB1ConfigList;
    }

    public ArrayList<AdConfigItemBean> getBannerB2ConfigList() {
        return bannerB2ConfigList;
    }

    public void setBannerB2ConfigList(ArrayList<AdConfigItemBean> bannerB2ConfigList) {
        this.bannerB2ConfigList = bannerB2ConfigList;
    }

    public List<AdConfigItemBean> getBannerB3ConfigList() {
        return bannerB3ConfigList;
    }

    public void setBannerB3ConfigList(List<AdConfigItemBean> bannerB3ConfigList) {
        this.bannerB3ConfigList = bannerB3ConfigList;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Null-safe match on advertiserType, adFormat and adUnitId only; adAppId, logoType and the
     * local state are ignored, and two null fields count as equal under TextUtils.equals.
     */
    public static boolean isEqual(AdConfigItemBean left, AdConfigItemBean right) {

        if (left == null && right == null) {
            return true;
        }
        if (left == null) {
            return false;
        }
        if (right == null) {
            return false;
        }
        if (!TextUtils.equals(left.advertiserType, right.advertiserType)) {
            return false;
        }
        if (!TextUtils.equals(left.adFormat, right.adFormat)) {
            return false;
        }
        if (!TextUtils.equals(left.adUnitId, right.adUnitId)) {
            return false;
        }
        return true;
    }

    public AdConfigItemBean(String advertiserType, String adFormat) {
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
    }

    /**
     * Argument order puts adFormat second, before the app and unit ids, which differs from the
     * field order.
     */
    public AdConfigItemBean(String advertiserType, String adFormat, String adAppId, String adUnitId) {
        this.advertiserType = advertiserType;
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    public AdConfigItemBean(String advertiserType, String adFormat, String adAppId, String adUnitId, String logoType) {
        this.advertiserType = advertiserType;
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.logoType = logoType;
    }

    /**
     * Gson uses a no-arg constructor when one exists, which lets field initializers such as
     * localIsSucceed = true take effect on parsed entries.
     */
    public AdConfigItemBean() {
    }
}
