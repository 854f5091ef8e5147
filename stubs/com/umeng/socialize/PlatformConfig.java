package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the UMeng Share SDK (an outside share service that is not rebuilt): see ShareAction.
 */
public class PlatformConfig {

    /** the keys each platform was given, by platform name */
    public static final Map<String, String[]> CONFIGS = new HashMap<>();

    /**
     * Only stores the keys for reading back; a later call for the same platform replaces the
     * earlier entry.
     */
    public static void setWeixin(String appId, String appSecret) {
        CONFIGS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setWXFileProvider(String authority) {
        CONFIGS.put("weixinFileProvider", new String[]{authority});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        CONFIGS.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setSinaFileProvider(String authority) {
        CONFIGS.put("sinaFileProvider", new String[]{authority});
    }

    public static void setQQZone(String appId, String appKey) {
        CONFIGS.put("qq", new String[]{appId, appKey});
    }

    public static void setQQFileProvider(String authority) {
        CONFIGS.put("qqFileProvider", new String[]{authority});
    }
}
