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
     * 资源文件的根地址，以 "/" 结尾，后接资源的相对路径
     */
    public static String getUrl4ResourceUrl() {
        return BBNetWorkHelper.getCommonUrl("resources") + "/";
    }
}
