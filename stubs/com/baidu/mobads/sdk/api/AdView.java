/*
 * setListener only posts onAdFailed; the SDK's AdView loads a real banner.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Baidu Mobads SDK's banner AdView (an outside ad service that is not rebuilt):
 * a plain empty view that shows no ad. The banner loads by itself once it has a listener; the
 * stand-in answers "no ad" through the listener's onAdFailed, on the main thread.
 */
public class AdView extends View {

    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public void setAppSid(String appSid) {
    }

    public void setListener(AdViewListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(BaiduNativeManager.NO_AD_MESSAGE));
    }

    public void destroy() {
    }
}
