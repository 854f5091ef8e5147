/*
 * Turns the platform code sent by the backend into the name of an ad class. The match is by exact
 * string, and an empty, null or unlisted code yields the empty string, so callers can tell that no
 * platform matched.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 广告平台解析类，匹配不同的code 与 广告类名
 */
public class AdPluginResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 广告平台转换 (后台返回的唯一值-->AdName)
     */
    public static String resolve(String code) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Needed before the switch, because switching on a null String throws
        // NullPointerException; TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // Example: "15" gives "ToutiaoAd", while " 15" or "015" match no case and fall through to
        // "".
        switch (code) {
            case "2":
                return "BdAd";
            case "13":
                return "Gdt";
            case "11":
                return "OppoNativeBanner";
            case "99":
                return "CustomBanner";
            case "14":
                return "VivoAd";
            case "15":
                return "ToutiaoAd";
            case "24":
                return "TopOn";
            case "31":
                return "Mintegral";
            case "32":
                return "KuaiShouAd";
            case "33":
                return "HuaweiAd";
            default:
                return "";
        }
    }
}
