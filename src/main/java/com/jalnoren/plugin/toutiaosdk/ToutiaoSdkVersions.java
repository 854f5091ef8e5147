/*
 * Builds a one-entry version map for the ad SDK. The key is the public, reassignable SDK_NAME
 * field, and the value is the version string reported by TTAdSdk's ad manager. getSdkVersions
 * calls getSdkVersion, and each of them asks PatchProxy first, returning the supported result in
 * place of running its own body. A new HashMap is built on every call.
 */
package com.jalnoren.plugin.toutiaosdk;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class ToutiaoSdkVersions {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String SDK_NAME = "Sigmob广告";

    ToutiaoSdkVersions() {
    }

    public static String getSdkVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    public static Map<String, String> getSdkVersions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> versionMap = new HashMap<>();
        versionMap.put(SDK_NAME, getSdkVersion());
        return versionMap;
    }
}
