/*
 * International banner contract: initAd takes the config items to load, isInternationalAdLoad
 * reports a loaded ad, and createBannerView builds a view that reports to the listener.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.listeners.BBAdListener;

import java.util.List;

/**
 * 国际版 Banner 插件：按广告配置加载，是否有加载好的广告，创建 Banner 视图
 */
public interface IBannerManager {

    View createBannerView(BBAdListener listener);

    void initAd(List<? extends AdConfigItemBean> adConfigItemList);

    boolean isInternationalAdLoad();
}
