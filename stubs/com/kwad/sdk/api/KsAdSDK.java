/*
 * Loads here are answered with the no-ad error and the version is fixed, unlike the Kuaishou SDK,
 * which fetches ads from its servers and reports its own version.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Kuaishou ad SDK's KsAdSDK (an outside ad service that is not rebuilt): the
 * version getter gives a fixed stand-in version; init is done at once, and the load manager it
 * then hands out answers every load with "no ad" (code and message) through the listener's
 * onError, on the main thread. Before init there is no load manager.
 */
public class KsAdSDK {

    public static final int NO_AD_CODE = 0;

    public static final String NO_AD_MESSAGE = "no ad (stand-in)";

    private static KsLoadManager loadManager;

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static boolean init(Context context, SdkConfig config) {
        loadManager = (scene, listener) ->
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
