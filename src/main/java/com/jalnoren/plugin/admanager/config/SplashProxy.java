/*
 * Forwards splash ad preloading, display and readiness checks to the SplashAdController singleton.
 * Preloading and readiness first require that the "ThirdAdShower" plugin is present. preload sets
 * the config items, polling listener and mode before calling start. showSplash forwards directly
 * without the plugin check.
 */
package com.jalnoren.plugin.admanager.config;

import android.view.ViewGroup;

import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.banner.SplashAdController;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.PluginUtil;

import java.util.List;

public class SplashProxy {

    private static class Holder {
        private static final SplashProxy INSTANCE = new SplashProxy();
    }

    public static SplashProxy getInstance() {
        return Holder.INSTANCE;
    }

    private SplashProxy() {

    }

    /**
     * 预加载开屏
     */
    public void preload(List<AdConfigItemBean> configItems, IADPollingRequestListener requestListener, int mode) {
        // Without the plugin, no configuration is applied and nothing starts.
        if (PluginUtil.INSTANCE.getPlugin("ThirdAdShower") == null) {
            BBLogUtil.ad("preloadList，ThirdAdShower 插件不存在");
            return;
        }
        // The items, listener and mode are set before start so that the controller runs with this
        // call's settings.
        SplashAdController.INSTANCE.updateConfigItems(configItems);
        SplashAdController.INSTANCE.setPollingListener(requestListener);
        SplashAdController.INSTANCE.setMode(mode);
        SplashAdController.INSTANCE.start();
    }

    /**
     * 展示开屏
     *
     * @param container      展示容器
     * @param actionListener 开屏事件监听
     */
    public void showSplash(final ViewGroup container, BBADSplashActionListener actionListener) {
        SplashAdController.INSTANCE.showSplash(container, actionListener);
    }

    /**
     * 开屏广告是否准备好
     *
     * @return true 已准备好
     */
    public boolean isOpenScreenReady() {
        // Reports not ready when the plugin is absent, without asking the controller.
        if (PluginUtil.INSTANCE.getPlugin("ThirdAdShower") == null) {
            BBLogUtil.ad("isOpenScreenReady，ThirdAdShower 插件不存在");
            return false;
        }
        return SplashAdController.INSTANCE.isOpenScreenReady();
    }

}
