package com.jalnoren.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.plugin.admanager.audio.AdSwitchChecker;

/**
 * 推荐应用、广告的业务判断
 */
public class BusinessAdUtil {

    /**
     * 点开推荐应用时要做的事：已安装时打开，已下载时安装，否则下载
     */
    public static String getClickOperation(String appKey) {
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
     * 广告类型 "1" 为广告（其余为自家产品推荐）
     */
    public static boolean isAd(String adType) {
        return "1".equals(adType);
    }

    /**
     * 推荐应用的包名
     */
    public static String getAppKeyWithChannel(DefaultDataBean bean) {
        return bean.getAppKey();
    }

    public static String getProvinceData() {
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
            adTipIv.setVisibility(TextUtils.isEmpty(logoType) ? View.GONE : View.VISIBLE);
        }
    }

    private static final String PROVINCE_KEY = "ip_province";
    private static final String CITY_KEY = "ip_city";
}
