/*
 * Static wrappers over the self-media ad plugin, looked up by name on every call. Data goes in
 * through the server and local handlers and comes out through getADData and getLocalApkData. Both
 * return "" without a plugin, the same empty value the plugin uses for no data, so callers handle
 * one case.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugins.interfaces.IJalnorenAd;

import java.util.List;

/**
 * 自媒体广告插件（PluginJalnorenAd，"JalnorenAd"）的代理；插件不存在时什么也不做，没有数据
 */
public class BBAdSystemPao extends BasePao {

    /**
     * Same unchecked BasePao lookup; a plugin of another type under this name fails here with a
     * ClassCastException.
     */
    private static IJalnorenAd plugin() {
        return getPlugin("JalnorenAd");
    }

    public static void handleLocalData(String placementCode) {
        IJalnorenAd plugin = plugin();
        if (plugin != null) {
            plugin.handleLocalData(placementCode);
        }
    }

    public static void onHandleData(DomesticDataBean data, String placementName) {
        IJalnorenAd plugin = plugin();
        if (plugin != null) {
            plugin.onHandleData(data, placementName);
        }
    }

    public static void handleLocalAlgorithmData() {
        IJalnorenAd plugin = plugin();
        if (plugin != null) {
            plugin.handleLocalAlgorithmData();
        }
    }

    /**
     * The list is forwarded as is, with no copying or filtering here.
     */
    public static void onHandleAlgorithmData(List<AdDetailBean> adList) {
        IJalnorenAd plugin = plugin();
        if (plugin != null) {
            plugin.onHandleAlgorithmData(adList);
        }
    }

    public static String getADData(String placementCode) {
        IJalnorenAd plugin = plugin();
        // For example, getADData("2") asks for the exit-screen group. Without a plugin the answer
        // is "", the same as when the plugin has nothing.
        return plugin == null ? "" : plugin.getADData(placementCode);
    }

    public static void showRecommendAd(String placementCode) {
        IJalnorenAd plugin = plugin();
        if (plugin != null) {
            plugin.showRecommendAd(placementCode);
        }
    }

    public static void requestParentCenterAd() {
        IJalnorenAd plugin = plugin();
        if (plugin != null) {
            plugin.requestParentCenterAd();
        }
    }

    public static String getLocalApkData(String type) {
        IJalnorenAd plugin = plugin();
        return plugin == null ? "" : plugin.getLocalApkData(type);
    }

    public static boolean isInWebAdActivity() {
        IJalnorenAd plugin = plugin();
        // false without a plugin, so callers behave as if no web ad page is open.
        return plugin != null && plugin.isInWebAdActivity();
    }

    /**
     * All four strings are forwarded unchanged and are dropped when there is no plugin.
     */
    public static void writeShowTime(String key, String updateTime, String showNum, String mediaType) {
        IJalnorenAd plugin = plugin();
        if (plugin != null) {
            plugin.writeShowTime(key, updateTime, showNum, mediaType);
        }
    }
}
