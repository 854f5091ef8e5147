/*
 * Exit-screen ad contract, also inherited by IBaiduMobAds: check a config item, preload it, test
 * readiness, then get the ad as an AdShutdownBean rather than a bare view.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.interfaces.IShutdownAdCallback;

/**
 * 退屏广告插件
 */
public interface IShutdownAd {

    boolean checkShutdownAd(AdConfigItemBean adConfigBean);

    void preloadShutdownAd(AdConfigItemBean adConfigItemBean, IShutdownAdCallback callback);

    boolean isShutdownAdReady();

    AdShutdownBean getShutdownAdView(AdConfigItemBean adConfigItemBean, IShutdownAdCallback callback);
}
