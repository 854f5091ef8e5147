package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IJalnorenAd;

/**
 * 自推广告插件的代理；插件不在应用里时没有数据（""）
 */
public class BBAdSystemPao extends BasePao {

    private static IJalnorenAd plugin() {
        return getPlugin("JalnorenAd");
    }

    public static String getADData(String kind) {
        IJalnorenAd plugin = plugin();
        return plugin == null ? "" : plugin.getADData(kind);
    }

    public static String getLocalApkData(String type) {
        IJalnorenAd plugin = plugin();
        return plugin == null ? "" : plugin.getLocalApkData(type);
    }
}
