package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugins.interfaces.IBBAdSystem;

import java.util.List;

/**
 * 自媒体广告插件的代理；插件不存在时什么也不做，没有数据
 */
public class BBAdSystemPao extends BasePao {

    private static IBBAdSystem plugin() {
        return getPlugin("BBAdSystem");
    }

    public static void handleLocalData(String placementCode) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) {
            plugin.handleLocalData(placementCode);
        }
    }

    public static void onHandleData(DomesticDataBean data, String placementName) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) {
            plugin.onHandleData(data, placementName);
        }
    }

    public static void handleLocalAlgorithmData() {
        IBBAdSystem plugin = plugin();
        if (plugin != null) {
            plugin.handleLocalAlgorithmData();
        }
    }

    public static void onHandleAlgorithmData(List<AdDetailBean> adList) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) {
            plugin.onHandleAlgorithmData(adList);
        }
    }

    public static String getADData(String placementCode) {
        IBBAdSystem plugin = plugin();
        return plugin == null ? "" : plugin.getADData(placementCode);
    }

    public static void showRecommendAd(String placementCode) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) {
            plugin.showRecommendAd(placementCode);
        }
    }

    public static void requestParentCenterAd() {
        IBBAdSystem plugin = plugin();
        if (plugin != null) {
            plugin.requestParentCenterAd();
        }
    }
}
