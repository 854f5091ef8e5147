package com.jalnoren.utils.downloadutils;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

/**
 * 通用接口的地址：根地址为当前域名环境的通用域名（见 BBNetWorkHelper）
 */
public class ApiManager {

    public static String commonBaseUrl = BBNetWorkHelper.getCommonBaseUrl();

    public static String getCommonUrl(String path) {
        return BBNetWorkHelper.getCommonUrl(path);
    }
}
