package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads (AdMob) ad listener (an outside ad service that is not
 * rebuilt): the events an app may override; the stand-in only ever calls onAdFailedToLoad.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }
}
