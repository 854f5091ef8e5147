/*
 * Reports the ad SDK's version, asked from AdSettings on each call, as a one-entry map keyed by
 * SDK_NAME_KEY.
 */
package com.jalnoren.plugin.baidusdk;

import com.baidu.mobads.sdk.api.AdSettings;

import java.util.HashMap;
import java.util.Map;

public class BaiduSdkVersions {

    /**
     * This is public and not final, so reassigning it changes the key of every later map.
     */
    public static String SDK_NAME_KEY = "百度广告";

    BaiduSdkVersions() {
    }

    /**
     * 获取SDK版本
     *
     */
    public static String getSdkVersion() {
        return AdSettings.getSDKVersion();
    }

    public static Map<String, String> getSdkVersions() {
        Map<String, String> sdkInfo = new HashMap<>();
        sdkInfo.put(SDK_NAME_KEY, getSdkVersion());
        return sdkInfo;
    }
}
