package com.jalnoren.utils;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

/**
 * 接口地址（在通用域名下）
 */
public class UrlUtil {

    /**
     * 第三方广告配置
     */
    public static String getAdConfigUrl() {
        return BBNetWorkHelper.getCommonUrl("v4/get_third_ad_config");
    }

    /**
     * 广告开关
     */
    public static String getAdSwitchUrl() {
        return BBNetWorkHelper.getCommonUrl("v4/get_ad_switch");
    }

    /**
     * IP 定位
     */
    public static String getIpUrl() {
        return BBNetWorkHelper.getCommonUrl("v4/get_ip_area");
    }

    /**
     * 自媒体广告数据
     */
    public static String getUrl4Json() {
        return BBNetWorkHelper.getCommonUrl("v4/get_ad_json");
    }

    /**
     * 算法推荐数据
     */
    public static String getAlgorithmData() {
        return BBNetWorkHelper.getCommonUrl("v4/get_algorithm_data");
    }
}
