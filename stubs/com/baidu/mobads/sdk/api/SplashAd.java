/*
 * load only posts onAdFailed and show draws nothing, unlike the SDK's splash ad.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the Baidu Mobads SDK's splash ad (an outside ad service that is not rebuilt): a load
 * answers "no ad" through the listener's onAdFailed, on the main thread; there is nothing to show.
 */
public class SplashAd {

    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(BaiduNativeManager.NO_AD_MESSAGE));
    }

    public void show(ViewGroup container) {
    }

    public void destroy() {
    }
}
