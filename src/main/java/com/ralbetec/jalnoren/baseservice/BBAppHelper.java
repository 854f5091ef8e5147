package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 应用基础信息：渠道、版本、是否国际版
 */
public class BBAppHelper {

    private static String channel;

    private static boolean internationalApp;

    /**
     * 基础层初始化，需在 ModuleManager.init 之后：版本信息来自 BBHelper，渠道由 setChannel 给出
     */
    public static void init() {
        channel = null;
        internationalApp = false;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channelName) {
        channel = channelName;
    }

    public static String getVersionName() {
        return BBHelper.getAppInfo().getVersionName();
    }

    public static boolean isInternationalApp() {
        return internationalApp;
    }

    public static void setIsInternationalApp(boolean isInternationalApp) {
        internationalApp = isInternationalApp;
    }
}
