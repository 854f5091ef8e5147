package com.jalnoren.plugins.pao;

import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;
import com.jalnoren.plugins.interfaces.IAdManager;

/**
 * 广告管理插件的代理；插件不存在时各开关为关闭，广告都没有准备好
 */
public class AdManagerPao extends BasePao {

    private static IAdManager plugin() {
        return getPlugin("AdManager");
    }

    public static boolean isMediaPushOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isMediaPushOpen();
    }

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
        return plugin == null ? null : plugin.getVideoPatchPreView();
    }

    public static boolean isVideoPatchPreReady() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isVideoPatchPreReady();
    }

    public static void addBanner(int position, String activityName) {
        IAdManager plugin = plugin();
        if (plugin != null) {
            plugin.addBanner(position, activityName);
        }
    }
}
