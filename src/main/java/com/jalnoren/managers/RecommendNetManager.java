package com.jalnoren.managers;

import com.jalnoren.utils.SpUtil;

/**
 * 家长中心的流量设置：是否允许用流量加载三方广告
 */
public class RecommendNetManager {

    public static final String TRAFFIC_4_THIRD_AD_KEY = "traffic_allow_third_ad";

    public static boolean isTrafficAllow4ThirdAd() {
        return SpUtil.getBoolean(TRAFFIC_4_THIRD_AD_KEY, false);
    }
}
