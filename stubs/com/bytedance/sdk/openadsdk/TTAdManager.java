/*
 * getSDKVersion gives a fixed text instead of the SDK's version, and every load of the created
 * loader only posts onError with code 0, unlike the SDK, which requests real ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle (ByteDance open ad) SDK's ad manager (an outside ad service that is not
 * rebuilt): the version getter gives a fixed stand-in version; the ad loader it creates answers
 * every load with "no ad" (code and message) through the load's listener, on the main thread.
 */
public class TTAdManager {

    public static final int NO_AD_CODE = 0;

    public static final String NO_AD_MESSAGE = "no ad (stand-in)";

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                noAd(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
            }

            @Override
            public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
                noAd(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
            }

            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                noAd(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
            }

            @Override
            public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                noAd(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                noAd(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
            }
        };
    }

    private static void noAd(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
