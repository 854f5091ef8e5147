package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 应用信息：渠道、权限请求记录
 */
public class ApkUtil {

    private static final String IS_REQUESTED_PERMISSION = "IS_REQUESTED_PERMISSION";

    private static final String REQUESTED_PERMISSIONS_ONCE = "REQUESTED_PERMISSIONS_ONCE";

    /**
     * 国内渠道发布的国际版（清单 meta-data "DOMESTIC_CHANNEL_INTERNATIONAL_APP"）
     */
    public static boolean isDomesticChannelInternationalApp = App.get() != null
            && App.getMetaData().getBoolean("DOMESTIC_CHANNEL_INTERNATIONAL_APP", false);

    /**
     * 国际版（清单 meta-data "INTERNATIONAL_APP"）
     */
    public static boolean isInternationalApp() {
        return App.getMetaData().getBoolean("INTERNATIONAL_APP", false);
    }

    /**
     * Google Play 渠道包
     */
    public static boolean isGoogleChannelApp() {
        String channel = App.get().channel;
        return channel != null && channel.toLowerCase().contains("google");
    }

    /**
     * 记下已经走完一次权限请求（之后不再请求）
     */
    public static void saveIsRequestedPermission() {
        SpUtil.putBoolean(IS_REQUESTED_PERMISSION, true);
    }

    public static boolean isRequestedPermissions() {
        return SpUtil.getBoolean(IS_REQUESTED_PERMISSION, false);
    }

    /**
     * 记下系统权限弹窗已经出现过
     */
    public static void requestedPermissionsOnce() {
        SpUtil.putBoolean(REQUESTED_PERMISSIONS_ONCE, true);
    }

    public static boolean isRequestedPermissionsBefore() {
        return SpUtil.getBoolean(REQUESTED_PERMISSIONS_ONCE, false);
    }

    public static boolean isDomesticChannelInternationalApp() {
        return isDomesticChannelInternationalApp;
    }
}
