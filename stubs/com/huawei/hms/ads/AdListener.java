package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei Ads Kit ad listener (an outside ad service that is not rebuilt): the
 * events an app may override; the stand-in only ever calls onAdFailed.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdClicked() {
    }
}
