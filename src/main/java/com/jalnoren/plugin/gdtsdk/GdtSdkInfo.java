/*
 * Reports the integrated ad SDK's version, read from its SDKStatus, either alone or as a one-entry
 * map keyed by the display name in sdkName.
 */
package com.jalnoren.plugin.gdtsdk;

import com.qq.e.comm.managers.status.SDKStatus;

import java.util.HashMap;
import java.util.Map;

public class GdtSdkInfo {

    public static String sdkName = "腾讯广告";

    GdtSdkInfo() {}

    public static String getSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    public static Map<String, String> getVersionMap() {
        Map<String, String> map = new HashMap<>();
        map.put(sdkName, getSdkVersion());
        return map;
    }

}
