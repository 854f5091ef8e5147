package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

/**
 * Stand-in for the Huawei Ads Kit BannerView (an outside ad service that is not rebuilt): a plain
 * empty view that shows no ad; a load answers "no ad" (error code NO_AD) through its AdListener's
 * onAdFailed on the main thread.
 */
public class BannerView extends View {

    /**
     * The error code of the stand-in's "no ad" answer.
     */
    public static final int NO_AD = 3;

    private String adId;
    private BannerAdSize bannerAdSize;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public BannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam param) {
        final AdListener listener = adListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed(NO_AD);
            }
        });
    }

    /**
     * Ignored here; in Huawei Ads Kit it sets the banner's refresh interval in seconds.
     */
    public void setBannerRefresh(long seconds) {
    }
}
