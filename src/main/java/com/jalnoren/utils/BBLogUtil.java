/*
 * Wraps the LogUtil proxy with static helpers that print only when BBHelper reports a debug build.
 * The ad helpers end in adLog, which attaches the caller's tags to the ad logger. The level
 * helpers v, d, i, w and e forward to the matching LogUtil calls after checking isShowLog.
 * gameCallBack packs its three values into an ordered map and logs it as JSON. Each public method
 * first offers the call to Robust's PatchProxy with its signature string, and a patch that reports
 * isSupported replaces the body. isShowLog and isDebug both read BBHelper.isDebug, while
 * isAutoDebug reads the auto-debug mode.
 */
package com.jalnoren.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.LinkedHashMap;

public class BBLogUtil {
    /**
     * Robust's hook slot for this class; the PatchProxy check at the top of each method consults
     * it to decide whether a patch takes over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void ad(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "ad(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The one-argument form always tags the message AD_TAG; whether anything prints is decided
        // inside adLog.
        adLog(msg, "AD", "AD_TAG");
    }

    public static void baAd(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "baAd(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty string becomes the only tag, so the varargs overload receives a one-element
        // array rather than an empty one.
        baAd(msg, "");
    }

    public static void inAd(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "inAd(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same pattern as baAd: a single empty tag, then the interstitial variant.
        inAd(msg, "");
    }

    public static void rvAd(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "rvAd(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same pattern again, here forwarding to the rewarded-video variant.
        rvAd(msg, "");
    }

    public static void spAd(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "spAd(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other one-argument ad helpers, this writes straight to the splash logger and
        // does not consult isShowLog.
        LogUtil.ad_Splash().log(msg);
    }

    public static void ad(String msg, String... tags) {
        if (PatchProxy.proxy(new Object[]{msg, tags}, null, changeQuickRedirect, true, "ad(String,String[])", new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        adLog(msg, "AD", tags);
    }

    public static void baAd(String msg, String... tags) {
        if (PatchProxy.proxy(new Object[]{msg, tags}, null, changeQuickRedirect, true, "baAd(String,String[])", new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        adLog(msg, "Banner", tags);
    }

    public static void inAd(String msg, String... tags) {
        if (PatchProxy.proxy(new Object[]{msg, tags}, null, changeQuickRedirect, true, "inAd(String,String[])", new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        adLog(msg, "Interstitial", tags);
    }

    public static void rvAd(String msg, String... tags) {
        if (PatchProxy.proxy(new Object[]{msg, tags}, null, changeQuickRedirect, true, "rvAd(String,String[])", new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        adLog(msg, "RewardedVideo", tags);
    }

    public static void spAd(String msg, String... tags) {
        if (PatchProxy.proxy(new Object[]{msg, tags}, null, changeQuickRedirect, true, "spAd(String,String[])", new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        adLog(msg, "Splash", tags);
    }

    private static void adLog(String msg, String prefix, String... tags) {
        if (PatchProxy.proxy(new Object[]{msg, prefix, tags}, null, changeQuickRedirect, true, "adLog(String,String,String[])", new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Ad output is gated here, so in a non-debug build every overload that reaches adLog
        // produces nothing.
        if (isShowLog()) {
            LogUtil.ad().addTags(tags).log(msg);
        }
    }

    public static void gameLog(String tag, String msg, String subTags) {
        if (PatchProxy.proxy(new Object[]{tag, msg, subTags}, null, changeQuickRedirect, true, "gameLog(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || isShowLog()) {
            return;
        }

        LogUtil.game().addTags(subTags).log(msg, new Object[]{tag});
    }

    public static void gameCallBack(String name, String key, String value) {
        // Returns before building the map when logging is off, so the allocation only happens in
        // debug builds.
        if (PatchProxy.proxy(new Object[]{name, key, value}, null, changeQuickRedirect, true, "gameCallBack(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
        // LinkedHashMap keeps insertion order, so the JSON lists name, key and callback in that
        // sequence; the value argument is stored under the key callback.
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("name", name);
        hashMap.put("key", key);
        hashMap.put("callback", value);
        // The JSON goes out under the fixed tag GameCallback_TAG, whatever name is passed.
        LogUtil.json("GameCallback_TAG", hashMap);
    }

    public static void aiolos(String log, String... tags) {
        if (PatchProxy.proxy(new Object[]{log, tags}, null, changeQuickRedirect, true, "aiolos(String,String[])", new Class[]{String.class, String[].class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
    }

    public static void umeng(String log, String... tags) {
        if (PatchProxy.proxy(new Object[]{log, tags}, null, changeQuickRedirect, true, "umeng(String,String[])", new Class[]{String.class, String[].class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
    }

    private static String[] combinationTags(String tag, String... tags) {
        String[] newTags;
        if (tags != null) {
            newTags = new String[tags.length + 1];
            newTags[0] = tag;
            for (int i = 0; i < tags.length; i++) {
                newTags[i + 1] = tags[i];
            }
        } else {
            newTags = new String[1];
            newTags[0] = tag;
        }
        return newTags;
    }

    public static void v(String msg) {
        // Like each level helper below, this returns silently when a patch handles the call or
        // isShowLog is false; because of ||, isShowLog is evaluated only when no patch took the
        // call.
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "v(String)", new Class[]{String.class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
        LogUtil.v(msg);
    }

    public static void v(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "v(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
        // The two-argument forms pass the caller's tag through unchanged instead of using
        // LogUtil's default.
        LogUtil.v(tag, msg);
    }

    public static void d(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "d(String)", new Class[]{String.class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
        LogUtil.d(msg);
    }

    public static void d(String tag, String smg) {
        if (PatchProxy.proxy(new Object[]{tag, smg}, null, changeQuickRedirect, true, "d(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
        LogUtil.d(tag, smg);
    }

    public static void i(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "i(String)", new Class[]{String.class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
        LogUtil.i(msg);
    }

    public static void i(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "i(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
        LogUtil.i(tag, msg);
    }

    public static void w(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "w(String)", new Class[]{String.class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
        LogUtil.w(msg);
    }

    public static void w(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "w(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
        LogUtil.w(tag, msg);
    }

    public static void e(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "e(String)", new Class[]{String.class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
        LogUtil.e(msg);
    }

    public static void e(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, "e(Throwable)", new Class[]{Throwable.class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
        // Hands the Throwable itself to LogUtil rather than a message string, so LogUtil decides
        // how the exception is rendered.
        LogUtil.e(e);
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "e(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported || !isShowLog()) {
            return;
        }
        LogUtil.e(tag, msg);
    }

    public static boolean isShowLog() {
        // Controls every gated helper in this class; a patch may override the answer, otherwise it
        // follows BBHelper.isDebug.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isShowLog()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return BBHelper.isDebug();
    }

    public static boolean isDebug() {
        // Reads the same BBHelper.isDebug flag as isShowLog, so the two agree unless a patch
        // overrides one of them.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isDebug()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return BBHelper.isDebug();
    }

    /**
     * 检测是否开启自动 Debug 模式
     */
    public static boolean isAutoDebug() {
        // Delegates to BBHelper.isAutoDebugMode, a flag separate from isDebug, so auto debug can
        // be on while the regular debug check is off.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isAutoDebug()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return BBHelper.isAutoDebugMode();
    }

    public static void startupFlow(String log) {
        if (PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, "startupFlow(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routes through d(tag, msg) with the fixed startup_flow tag, so startup messages inherit
        // that helper's isShowLog gate and patch hook.
        d("startup_flow", log);
    }

    public static void sendSDKLog(String tag, String sdkName, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, sdkName, msg}, null, changeQuickRedirect, true, "sendSDKLog(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || isShowLog()) {
            return;
        }
        LogUtil.sdk().addTags(tag).log(sdkName, new Object[]{msg});
    }
}
