/*
 * Direct-sale banner contract: checkBanner tests a config item, and createBannerView builds that
 * item's view and reports through the callback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

/**
 * 直客（自定义）Banner 插件
 */
public interface IBanner {

    boolean checkBanner(AdConfigItemBean adConfigItemBean);

    View createBannerView(AdConfigItemBean adConfigItemBean, IBannerCallback callback);
}
