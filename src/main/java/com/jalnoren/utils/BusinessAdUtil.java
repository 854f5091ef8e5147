/*
 * Turns the string codes carried by recommendation and ad data into decisions and labels: click
 * operations, ad and open type checks, advertiser names, parental verification and mark flags,
 * user-type targeting and start time. It also stores province and city strings in SpUtil and sends
 * analytics events for ad image downloads. Each code is compared with equals on the constant, so
 * null and unknown codes give false or the default branch.
 */
package com.jalnoren.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.managers.UserTypeManager;
import com.jalnoren.plugin.admanager.audio.AdSwitchChecker;
import com.jalnoren.umeng.UmengAnalytics;

/**
 * 推荐应用、广告的业务判断
 */
public class BusinessAdUtil {

    /**
     * 点开推荐应用时要做的事：已安装时打开，已下载时安装，否则下载
     */
    public static String getClickOperation(String appKey) {
        // Installed wins over downloaded, so an app that is both installed and downloaded shows
        // "打开".
        if (ApkUtil.isInstalled(appKey)) {
            return "打开";
        }
        return ApkUtil.isDownloaded(appKey) ? "安装" : "下载";
    }

    /**
     * 当前网络是否适合加载三方广告（WiFi；或移动网络且开关允许）
     */
    public static boolean isRightNet4ThirdAd() {
        return AdSwitchChecker.isNetworkAllowed();
    }

    public static boolean isRightNet4ThirdAd(String advertiserType) {
        return isRightNet4ThirdAd();
    }

    /**
     * 广告类型 "ad" 为广告（"selfad" 自家产品推荐，"thirdad" 三方广告，"default" 默认图）
     */
    public static boolean isAd(String adType) {
        return "ad".equals(adType);
    }

    public static boolean isThirdAd(String adType) {
        return "thirdad".equals(adType);
    }

    /**
     * 分龄自媒体的年龄标签
     */
    public static String getStrFromMediaAge(String mediaAge) {
        // Null or empty input gives "", so no label shows; "3" gives "3岁".
        return TextUtils.isEmpty(mediaAge) ? "" : mediaAge + "岁";
    }

    /**
     * 打开方式（0 到 8）："0" 点击无动作，"1" 下载应用
     */
    public static boolean isNoAction(String openType) {
        return "0".equals(openType);
    }

    /**
     * 推荐应用的包名
     */
    public static String getAppKeyWithChannel(DefaultDataBean bean) {
        return bean.getAppKey();
    }

    public static String getProvinceData() {
        // An empty string is returned until a province has been stored.
        return SpUtil.getString(PROVINCE_KEY, "");
    }

    public static void setProvinceData(String province) {
        SpUtil.putString(PROVINCE_KEY, province);
    }

    public static String getCityData() {
        return SpUtil.getString(CITY_KEY, "");
    }

    public static void setCityData(String city) {
        SpUtil.putString(CITY_KEY, city);
    }

    /**
     * 广告商的中文名
     */
    public static String getCnStrWithAdvertiser(String advertiserType) {
        // Null is mapped to "" because switching on a null String throws NullPointerException; it
        // then falls through to "其他".
        switch (advertiserType == null ? "" : advertiserType) {
            case "2":
                return "百度";
            case "13":
                return "广点通";
            case "15":
                return "穿山甲";
            case "32":
                return "快手";
            case "33":
                return "华为";
            default:
                return "其他";
        }
    }

    /**
     * 广告角标：广告商给了角标图（logoType 非空）时显示
     */
    public static void showAdTip(String advertiserType, String logoType, ImageView adTipIv) {
        if (adTipIv != null) {
            // Visibility depends only on logoType, and a null view is ignored.
            adTipIv.setVisibility(TextUtils.isEmpty(logoType) ? View.GONE : View.VISIBLE);
        }
    }

    private static final String PROVINCE_KEY = "ip_province";
    private static final String CITY_KEY = "ip_city";

    /**
     * 打开方式 "1" 为打开应用（已装时打开，否则到市场下载）；"0" 无动作，其余打开网页
     */
    public static boolean isDownloadAction(String openType) {
        return "1".equals(openType);
    }

    /**
     * "0" is checked first, and every code other than "0" and "1", null included, counts as a web
     * page.
     */
    public static String getOpenTypeString(String openType) {
        if ("0".equals(openType)) {
            return "无动作";
        }
        return isDownloadAction(openType) ? "下载" : "网页";
    }

    /**
     * 广告类型 "selfad" 为自家产品推荐
     */
    public static boolean isSelfAd(String adType) {
        return "selfad".equals(adType);
    }

    /**
     * 广告类型 "default" 为本地默认图
     */
    public static boolean isDefaultAd(String adType) {
        return "default".equals(adType);
    }

    /**
     * 自家产品推荐的媒体类型 "1" 为通龄（运营推荐）
     */
    public static boolean isAllAgeSelfAd(String mediaType) {
        return "1".equals(mediaType);
    }

    /**
     * 自家产品推荐的媒体类型 "2" 为分龄（算法推荐）
     */
    public static boolean isOneAgeSelfAd(String mediaType) {
        return "2".equals(mediaType);
    }

    /**
     * 点击前是否要家长验证（"1" 要）
     */
    public static boolean isHaveToParentVerify(String isParentVerify) {
        return "1".equals(isParentVerify);
    }

    /**
     * 广告是否要显示“广告”标识
     */
    public static boolean isHaveToShowMark(String showMark) {
        return "1".equals(showMark);
    }

    /**
     * 广告只给它指定的用户类型看（没有指定时都看）
     */
    public static boolean isShowDGByUserType(String adType, String userType) {
        // An empty userType targets everyone; otherwise it must exactly equal the current user's
        // dev user type.
        return TextUtils.isEmpty(userType)
                || TextUtils.equals(userType, UserTypeManager.get().getUserType().getDevUserType());
    }

    /**
     * 投放时间还没开始（开始时间为秒或毫秒）
     */
    public static boolean notStarted(String startTime) {
        try {
            long start = Long.parseLong(startTime.trim());
            // Values below 100000000000 are taken as seconds and multiplied by 1000, so "1000"
            // becomes 1000000 ms, long past. Null, blank or non-numeric input throws inside the
            // try and gives false, so the ad counts as started.
            return (start < 100000000000L ? start * 1000 : start) > System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    public static void sendUmeng4DownloadImageCount(String adGroup) {
        UmengAnalytics.get().sendEvent("ad_image_download", adGroup);
    }

    public static void sendUmeng4DownloadImageSuccess(String adGroup) {
        UmengAnalytics.get().sendEvent("ad_image_download_success", adGroup);
    }

    public static void sendUmeng4DownloadImageFauilt(String adGroup, String reason) {
        // Group and reason are joined with an underscore into one event value, so "g" and "r" are
        // sent as "g_r".
        UmengAnalytics.get().sendEvent("ad_image_download_fail", adGroup + "_" + reason);
    }
}
