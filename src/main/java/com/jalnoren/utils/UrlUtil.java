package com.jalnoren.utils;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

/**
 * 各接口与资源的地址
 */
public class UrlUtil {

    /**
     * 资源文件（图片、动画等）的根地址，以 "/" 结尾：当前域名环境的通用域名下的 resource/
     */
    public static String getUrl4ResourceUrl() {
        return BBNetWorkHelper.getCommonUrl("resource/");
    }
}
