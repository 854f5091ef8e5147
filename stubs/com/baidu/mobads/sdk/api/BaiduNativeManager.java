package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Baidu Mobads SDK's feed ad loader (an outside ad service that is not rebuilt):
 * every load answers "no ad" through the listener it is given.
 */
public class BaiduNativeManager {

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void setAppSid(String appSid) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        listener.onNativeFail(0, "no ad (stand-in)");
    }

    public interface FeedAdListener {
        void onNativeFail(int errorCode, String message);
    }
}
