/*
 * Supplies the app ID, channel and platform code used in the common headers and caches each one in
 * a static field. App ID, channel and the Google flag are read lazily through
 * ProjectHelper.loadMetaData, with key names taken from string resources. The platform code is
 * derived from the Google flag and the device locale. A cached value stays until a setter replaces
 * it or it is empty.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.bbnetwork.R;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Locale;

public class ProjectUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 平台：中国版
     */
    private static final String PLATFORM_CHINA = "2";

    /**
     * 平台：海外版
     */
    private static final String PLATFORM_GLOBAL = "3";
    private static String appId;
    private static String channel;
    private static String platform;
    private static String googleFlag;

    private static boolean isGoogleChannel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported)
            return ((Boolean) patchProxyResult.result).booleanValue();
        // Loaded only while the cached flag is empty. If no Context is available yet, the field
        // stays empty and the next call tries again.
        if (TextUtils.isEmpty(googleFlag)) {
            Context context = BBModuleManager.getContext();
            if (context != null) {
                // String.valueOf turns a null lookup result into "null", which is not empty and so
                // stays cached. Boolean.parseBoolean reads that, like any text other than "true"
                // in any case, as false.
                googleFlag = String.valueOf(ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_is_google)));
            }
        }
        return Boolean.parseBoolean(googleFlag);
    }

    public static String getAppId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getAppId()", new Class[0], String.class);
        if (patchProxyResult.isSupported)
            return (String) patchProxyResult.result;
        // Same lazy pattern: a missing Context returns null now and retries on the next call, and
        // a null lookup is cached as "null".
        if (TextUtils.isEmpty(appId)) {
            Context context = BBModuleManager.getContext();
            if (context != null) {
                appId = String.valueOf(ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_app_id)));
            }
        }
        return appId;
    }

    public static String getChannel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getChannel()", new Class[0], String.class);
        if (patchProxyResult.isSupported)
            return (String) patchProxyResult.result;
        if (TextUtils.isEmpty(channel)) {
            Context context = BBModuleManager.getContext();
            if (context != null) {
                channel = String.valueOf(ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_channel)));
            }
        }
        return channel;
    }

    public static String getPlatform() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getPlatform()", new Class[0], String.class);
        if (patchProxyResult.isSupported)
            return (String) patchProxyResult.result;
        if (TextUtils.isEmpty(platform)) {
            // Chosen once and then cached. A Google channel or any locale other than zh-CN gives
            // "3" (for example zh-TW or en-US), while zh-CN on a non-Google channel gives "2". A
            // later change of locale does not alter the cached value.
            if (isGoogleChannel() || isOverseasLocale()) {
                platform = PLATFORM_GLOBAL;
            } else {
                platform = PLATFORM_CHINA;
            }
        }
        return platform;
    }

    private static boolean isOverseasLocale() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported)
            return ((Boolean) patchProxyResult.result).booleanValue();
        // Both language "zh" and country "CN" must match; "zh" with no country, or zh-HK, counts
        // as overseas.
        if (TextUtils.equals("zh", Locale.getDefault().getLanguage()) &&
                TextUtils.equals("CN", Locale.getDefault().getCountry())) {
            return false;
        }
        return true;
    }

    /**
     * Setting null or "" makes getAppId load the value again on its next call.
     */
    public static void setAppId(String signId) {
        appId = signId;
    }

    /**
     * Setting null or "" makes getChannel load the value again on its next call.
     */
    public static void setChannel(String channelCode) {
        channel = channelCode;
    }

    /**
     * Setting null or "" makes getPlatform derive the code again from the Google flag and locale.
     */
    public static void setPlatForm(String platForm) {
        platform = platForm;
    }
}
