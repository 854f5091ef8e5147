/*
 * The Kuaishou load manager also declares loads for feed, splash and reward-video ads, which this
 * stub leaves out.
 */
package com.kwad.sdk.api;

import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's load manager (an outside ad service that is not rebuilt): the
 * native ad load and its listener.
 */
public interface KsLoadManager {

    void loadNativeAd(KsScene scene, NativeAdListener listener);

    interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }
}
