package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads (AdMob) banner AdView (an outside ad service that is not
 * rebuilt): a plain empty view that shows no ad; a load answers "no ad" (code and message) through
 * its AdListener on the main thread.
 */
public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        LoadAdError.answerNoFill(adListener);
    }

    /**
     * Empty here, as are resume and destroy; in AdMob these pause, resume and release the ad
     * view's processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
