/*
 * Domestic interstitial contract, also inherited by IBaiduMobAds: check a config item, preload it
 * with a callback, test readiness, and show it inside rootView.
 */
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;

/**
 * 国内插屏广告插件
 */
public interface IDomesticInterstitial {

    boolean checkDomesticInterstitial(AdConfigItemBean adConfigBean);

    void preloadDomesticInterstitial(AdConfigItemBean adConfigBean, IInterstitialCallback callback);

    boolean isDomesticInterstitialReady();

    void showDomesticInterstitial(AdConfigItemBean adConfigBean, ViewGroup rootView, IInterstitialCallback callback);
}
