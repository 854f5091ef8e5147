/*
 * Builds the endpoint addresses of the common service. Every method calls
 * BBNetWorkHelper.getCommonUrl at call time with a fixed relative path, so the result follows
 * whatever domain environment is current at that moment. Nothing is cached here.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

/**
 * 接口与资源地址（通用域名下）
 */
public class UrlUtil {

    /**
     * 付费验证的标题（通用接口）
     */
    public static String getPayVerifyTitle() {
        return BBNetWorkHelper.getCommonUrl("v4/get_pay_verify_title");
    }

    /**
     * 休息界面的小贴士
     */
    public static String getTipsUrl() {
        return BBNetWorkHelper.getCommonUrl("v4/rest_tips");
    }

    /**
     * 自定义休息画面（图片、语音）
     */
    public static String getRestUrl() {
        return BBNetWorkHelper.getCommonUrl("v4/rest_data");
    }

    /**
     * 在线视频的列表与一个视频的播放地址
     */
    public static String getVideoUrl() {
        return BBNetWorkHelper.getCommonUrl("v4/get_video_list");
    }

    /**
     * Uses the same common domain as getVideoUrl, but this path serves a single video rather than
     * the list.
     */
    public static String getVideoInfoUrl() {
        return BBNetWorkHelper.getCommonUrl("v4/get_video_info");
    }

    /**
     * 资源文件的根地址，以 "/" 结尾，后接资源的相对路径
     */
    public static String getUrl4ResourceUrl() {
        // The trailing slash lets callers append a relative resource path directly, e.g.
        // "img/a.png" follows the slash. A path that itself starts with "/" would give a double
        // slash.
        return BBNetWorkHelper.getCommonUrl("resources") + "/";
    }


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

    /**
     * 家长中心的意见反馈
     */
    public static String getFeedbackUrl() {
        return BBNetWorkHelper.getCommonUrl("v4/feedback");
    }
}
