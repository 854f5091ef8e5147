/*
 * loadFeedAd requests nothing and only posts onNoAd, unlike the SDK, which fetches feed ads.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the Baidu Mobads SDK's feed ad loader (an outside ad service that is not rebuilt):
 * every load answers "no ad" (code and message) through the listener's onNoAd, on the main thread.
 */
public class BaiduNativeManager {

    public static final int NO_AD_CODE = 0;

    public static final String NO_AD_MESSAGE = "no ad (stand-in)";

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void setAppSid(String appSid) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAd(NO_AD_CODE, NO_AD_MESSAGE));
    }

    public interface FeedAdListener {
        void onNativeFail(int errorCode, String message);

        void onNativeLoad(List<NativeResponse> ads);

        void onNoAd(int errorCode, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
