package com.jalnoren.utils;

import com.jalnoren.utils.downloadutils.ApiManager;

/**
 * 各接口的地址
 */
public class UrlUtil {

    /**
     * 付费验证的标题（通用接口）
     */
    public static String getPayVerifyTitle() {
        return ApiManager.getCommonUrl("v4/get_pay_verify_title");
    }
}
