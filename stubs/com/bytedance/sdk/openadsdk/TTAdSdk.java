/*
 * init ignores its context and config and starts nothing.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle (ByteDance open ad) SDK's TTAdSdk (an outside ad service that is not
 * rebuilt): hands out the one stand-in ad manager; init is done at once.
 */
public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        return MANAGER;
    }
}
