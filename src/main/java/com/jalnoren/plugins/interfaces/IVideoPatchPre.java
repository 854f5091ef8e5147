/*
 * Declares the pre-roll video patch ad calls: check an ad config, preload it with a callback, ask
 * whether it is ready, and get its ad view.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;

/**
 * 视频前贴片广告插件
 */
public interface IVideoPatchPre {

    boolean checkVideoPatchPre(AdConfigItemBean adConfigBean);

    void preloadVideoPatchPre(AdConfigItemBean adConfigBean, IInterstitialCallback callback);

    boolean isVideoPatchPreRead();

    View getVideoPatchPreAdView(AdConfigItemBean adConfigBean, IInterstitialCallback callback);
}
