package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

/**
 * Stand-in for the Google Mobile Ads (AdMob) native ad (an outside ad service that is not
 * rebuilt): only its type and the members the app reads; the stand-in serves none.
 */
public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getAdvertiser();

    public abstract String getCallToAction();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
