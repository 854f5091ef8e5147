/*
 * Forwards ad data handling and ad lookups to the "GoogleAd" plugin, fetched fresh in each method,
 * and does nothing without it.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.plugins.interfaces.IGoogleAd;

/**
 * 国际版自媒体广告插件的代理；插件不存在时什么也不做
 */
public class GoogleAdPao extends BasePao {

    private static IGoogleAd plugin() {
        return getPlugin("GoogleAd");
    }

    public static void handleLocalData(String placementCode) {
        IGoogleAd plugin = plugin();
        if (plugin != null) {
            plugin.handleLocalData(placementCode);
        }
    }

    public static void onHandleGoogleData(GoogleDataBean bean, String placementName) {
        IGoogleAd plugin = plugin();
        if (plugin != null) {
            plugin.onHandleGoogleData(bean, placementName);
        }
    }

    /**
     * Returns an empty string rather than null when the plugin is absent, so callers can use the
     * result as a string without a null check.
     */
    public static String getADData(String placementCode) {
        IGoogleAd plugin = plugin();
        return plugin == null ? "" : plugin.getADData(placementCode);
    }
}
