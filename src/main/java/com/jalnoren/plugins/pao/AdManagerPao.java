/*
 * Static wrappers over the ad manager plugin, looked up by the name AdManager on every call and
 * never cached. Without the plugin, queries answer false, null or "", and void calls do nothing,
 * except preloadOpenScreen, which reports failure. The self-media switches all go through one
 * private lookup keyed by a fixed placement string.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;
import com.jalnoren.plugins.interfaces.IAdManager;

/**
 * 广告管理插件的代理；插件不存在时各开关为关闭，广告都没有准备好
 */
public class AdManagerPao extends BasePao {

    /**
     * Unchecked BasePao lookup. A plugin registered under AdManager that is not an IAdManager
     * fails here with a ClassCastException at the return.
     */
    private static IAdManager plugin() {
        return getPlugin("AdManager");
    }

    public static boolean isMediaPushOpen() {
        IAdManager plugin = plugin();
        // && short-circuits, so the plugin is asked only when present, and an absent plugin reads
        // as off; the other boolean wrappers follow the same pattern.
        return plugin != null && plugin.isMediaPushOpen();
    }

    /**
     * Void wrappers like this one skip the call when the plugin is absent.
     */
    public static void removeAllBanner() {
        IAdManager plugin = plugin();
        if (plugin != null) {
            plugin.removeAllBanner();
        }
    }

    public static boolean isRestStoryOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isRestStoryOpen();
    }

    public static boolean isRestAppOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isRestAppOpen();
    }

    /**
     * 插件不存在时回调失败
     */
    public static void preloadOpenScreen(IADPollingRequestListener listener, int mode) {
        IAdManager plugin = plugin();
        // Without a plugin the listener still gets onFail, so a caller waiting for the splash
        // result gets an answer. A null listener gets nothing.
        if (plugin != null) {
            plugin.preloadOpenScreen(listener, mode);
        } else if (listener != null) {
            listener.onFail();
        }
    }

    public static boolean isOpenScreenReady() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isOpenScreenReady();
    }

    /**
     * No fallback callback here: without a plugin, actionListener is never called, unlike the
     * listener in preloadOpenScreen.
     */
    public static void showOpenScreen(ViewGroup rootView, BBADSplashActionListener actionListener) {
        IAdManager plugin = plugin();
        if (plugin != null) {
            plugin.showOpenScreen(rootView, actionListener);
        }
    }

    public static boolean isInspireOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isInspireOpen();
    }

    /**
     * No callback is passed, so readiness is learned later from isRewordVideoReady.
     */
    public static void preloadRewordVideo() {
        IAdManager plugin = plugin();
        if (plugin != null) {
            plugin.preloadRewordVideo();
        }
    }

    public static boolean isRewordVideoReady() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isRewordVideoReady();
    }

    /**
     * The flags go to the plugin unchanged; without a plugin nothing is shown and nothing is
     * reported back.
     */
    public static void showRewordVideo(boolean isNetLimit, boolean isLimit) {
        IAdManager plugin = plugin();
        if (plugin != null) {
            plugin.showRewordVideo(isNetLimit, isLimit);
        }
    }

    public static void stopRewardVideoSound() {
        IAdManager plugin = plugin();
        if (plugin != null) {
            plugin.stopRewardVideoSound();
        }
    }

    public static boolean isGameNativeAdLoad() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isGameNativeAdLoad();
    }

    public static boolean showGameNativeAd(int x, int y, int width, int height) {
        IAdManager plugin = plugin();
        // Returns false both when no plugin exists and when the plugin returns false, so the
        // caller cannot tell these cases apart.
        return plugin != null && plugin.showGameNativeAd(x, y, width, height);
    }

    public static void removeGameNativeAd() {
        IAdManager plugin = plugin();
        if (plugin != null) {
            plugin.removeGameNativeAd();
        }
    }

    public static View getVideoPatchPreView() {
        IAdManager plugin = plugin();
        // null means no view, whether or not the plugin exists.
        return plugin == null ? null : plugin.getVideoPatchPreView();
    }

    public static boolean isVideoPatchPreReady() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isVideoPatchPreReady();
    }

    public static boolean checkBanner() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.checkBanner();
    }

    public static void addBanner(int position, String activityName) {
        IAdManager plugin = plugin();
        if (plugin != null) {
            plugin.addBanner(position, activityName);
        }
    }

    /**
     * Uses position 0 and the activity's toString() as its key. removeBanner(Activity) builds its
     * key the same way, so a removal matches only an activity whose toString() is equal.
     */
    public static void addBanner(Activity activity) {
        if (activity != null) {
            addBanner(0, activity.toString());
        }
    }

    public static void removeBanner(Activity activity) {
        IAdManager plugin = plugin();
        // A null activity is ignored here, as it is in addBanner(Activity).
        if (plugin != null && activity != null) {
            plugin.removeBanner(activity.toString());
        }
    }

    public static boolean startupThirdAdJumpUrlIsFull() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.startupThirdAdJumpUrlIsFull();
    }

    /**
     * 自媒体各广告位的开关（插件不在时关）
     */
    private static boolean isSelfAdOpen(String placement) {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isSelfAdOpen(placement);
    }

    public static boolean isStartUpOpen() {
        // Each switch below is this lookup with its own fixed key passed verbatim; for example,
        // isBannerOpen asks for BannerOpen.
        return isSelfAdOpen("StartUpOpen");
    }

    public static boolean isMediaShutDownOpen() {
        return isSelfAdOpen("MediaShutDownOpen");
    }

    public static boolean isInfixOpen() {
        return isSelfAdOpen("InfixOpen");
    }

    public static boolean isMediaWelcomReOpen() {
        return isSelfAdOpen("MediaWelcomReOpen");
    }

    public static boolean isMediaWelcomReOnlyOne() {
        return isSelfAdOpen("MediaWelcomReOnlyOne");
    }

    public static boolean isBannerOpen() {
        return isSelfAdOpen("BannerOpen");
    }

    public static boolean isMediaMvReOpen() {
        return isSelfAdOpen("MediaMvReOpen");
    }

    public static boolean isAdMvPasterOpen() {
        return isSelfAdOpen("AdMvPasterOpen");
    }

    public static boolean isWelcomeInsertOpen() {
        return isSelfAdOpen("WelcomeInsertOpen");
    }

    public static boolean isAdRestOpen() {
        return isSelfAdOpen("AdRestOpen");
    }

    public static boolean isParentEntryOpen() {
        return isSelfAdOpen("ParentEntryOpen");
    }

    public static boolean isAdRecommendOpen() {
        return isSelfAdOpen("AdRecommendOpen");
    }

    public static String getWelReDefaultData() {
        IAdManager plugin = plugin();
        // Returns "" rather than null when there is no plugin, so callers need only an empty
        // check.
        return plugin == null ? "" : plugin.getWelReDefaultData();
    }

    public static void releaseOpenScreen() {
        IAdManager plugin = plugin();
        if (plugin != null) {
            // No-op without a plugin; in that case preloadOpenScreen started nothing through this
            // class.
            plugin.releaseOpenScreen();
        }
    }

    public static boolean isMediaStartUpOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isMediaStartUpOpen();
    }

    public static boolean isSplashSelfADClickAreaFull() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isSplashSelfADClickAreaFull();
    }
}
