package com.jalnoren.utils;

/**
 * 推荐应用、广告的业务判断
 */
public class BusinessAdUtil {

    /**
     * 点开推荐应用时要做的事：已安装时打开，已下载时安装，否则下载
     */
    public static String getClickOperation(String appKey) {
        if (ApkUtil.isInstalled(appKey)) {
            return "打开";
        }
        return ApkUtil.isDownloaded(appKey) ? "安装" : "下载";
    }
}
