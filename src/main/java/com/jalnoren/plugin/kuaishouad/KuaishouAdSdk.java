/*
 * Reports the Kuaishou ad SDK version, either alone or as a one-entry map keyed by sdkName. Each
 * method lets an installed Robust hot patch answer first.
 */
package com.jalnoren.plugin.kuaishouad;

import com.kwad.sdk.api.KsAdSDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述	:快手广告统计SDK
 */

public class KuaishouAdSdk {
    /**
     * Robust patch hook shared by both static methods; the original bodies run only when
     * PatchProxy reports the call as unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String sdkName = "快手广告";

    KuaishouAdSdk() {
    }

    /**
     * 获取Sdk版本
     *
     */
    public static String getSdkVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return KsAdSDK.getSDKVersion();
    }

    /**
     * 获取Sdk信息
     *
     */
    public static Map<String,String> getSdkInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Calls getSdkVersion rather than KsAdSDK directly, so a patched version also appears in
        // the map.
        Map<String,String>map=new HashMap<>();
        map.put(sdkName, KuaishouAdSdk.getSdkVersion());
        return map;
    }

}
