/*
 * Receives the ad callbacks for a banner view that PaoBannerManager builds, and keeps the
 * BannerInfo it was created for. Every callback here has an empty body, so request, load,
 * exposure, click, close and failure events change nothing.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import com.jalnoren.listeners.BBAdListener;

/**
 * 广告监听器
 *
 */
public class BannerAdListener implements BBAdListener {

    public BannerInfo bannerInfo;

    public BannerAdListener(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    @Override
    public void onAdRequest(String code, String configId) {
    }

    @Override
    public void onAdLoaded(String code, String configId) {

    }

    @Override
    public void onAdExplore(String code, String configId, String adResult) {

    }

    @Override
    public void onAdClicked(String code, String configId) {

    }

    @Override
    public void onAdClose(String code, String configId) {
    }

    @Override
    public void onAdFailedToLoad(String code, String configId, String error) {

    }
}
