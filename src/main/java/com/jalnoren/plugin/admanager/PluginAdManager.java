package com.jalnoren.plugin.admanager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.ad.BBADResponse;
import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.admanager.audio.AdSwitchChecker;
import com.jalnoren.plugin.admanager.audio.SoundPlayer;
import com.jalnoren.plugin.admanager.banner.AdManager;
import com.jalnoren.plugin.admanager.config.AdConfigManager;
import com.jalnoren.plugin.admanager.config.AdSwitchManager;
import com.jalnoren.plugin.admanager.config.IpLocator;
import com.jalnoren.plugin.admanager.config.RewardVideoManager;
import com.jalnoren.plugin.admanager.config.SplashProxy;
import com.jalnoren.plugin.admanager.config.VideoPatchManager;
import com.jalnoren.plugin.admanager.listener.AdEventListener;
import com.jalnoren.plugins.interfaces.IAdManager;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.GameCallbackManager;

/**
 * 广告管理插件：SDK 初始化时请求广告开关，再请求第三方广告配置（AdManager 把各广告位交给各业务类）；
 * 首页创建时走冷启动开屏（开屏结束或没有开屏时通知游戏开始）
 */
public class PluginAdManager extends AppModule<IAdManager> implements IAdManager {

    private View gameNativeAdView;

    public PluginAdManager(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "AdManager";
    }

    @Override
    public String desc() {
        return "AdManager";
    }

    @Override
    public IAdManager getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        IpLocator.requestIp();
        AdSwitchManager.getInstance().requestAdSwitch(new AdEventListener() {
            @Override
            public void onReady() {
                AdConfigManager.getInstance().requestConfig("", AdManager.getInstance());
            }

            @Override
            public void onFailed(String msg) {
                AdConfigManager.getInstance().requestConfig("", AdManager.getInstance());
            }
        });
    }

    @Override
    public void onHomePageCreate() {
        AdManager.getInstance().runWhenConfigReady(new Runnable() {
            @Override
            public void run() {
                startColdSplash();
            }
        });
    }

    /**
     * 冷启动开屏：开关打开且有开屏配置时预加载，成功则展示在首页之上；失败、结束或没有开屏时游戏开始
     */
    private void startColdSplash() {
        if (!AdSwitchChecker.isStartupAdAvailable() || CollectionUtil.isEmpty(AdManager.getInstance().getSplashAdList())) {
            GameCallbackManager.callGameStart();
            return;
        }
        preloadOpenScreen(new IADPollingRequestListener() {
            @Override
            public void onSucceed(BBADResponse response) {
                Activity home = App.get().curAct;
                if (home == null || !isOpenScreenReady()) {
                    GameCallbackManager.callGameStart();
                    return;
                }
                final FrameLayout splashRoot = new FrameLayout(home);
                home.addContentView(splashRoot, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                showOpenScreen(splashRoot, new BBADSplashActionListener() {
                    @Override
                    public void onADDismiss() {
                        if (splashRoot.getParent() instanceof ViewGroup) {
                            ((ViewGroup) splashRoot.getParent()).removeView(splashRoot);
                        }
                        GameCallbackManager.callGameStart();
                    }

                    @Override
                    public void onADPass() {
                        onADDismiss();
                    }

                    @Override
                    public void onADClick() {
                    }

                    @Override
                    public void onADError(String msg) {
                        onADDismiss();
                    }
                });
            }

            @Override
            public void onFail() {
                GameCallbackManager.callGameStart();
            }
        }, 1);
    }

    @Override
    public boolean isMediaPushOpen() {
        return AdSwitchChecker.isPushEnabled();
    }

    @Override
    public void removeAllBanner() {
        // the domestic banner chain (BannerController) is not in the build yet
    }

    @Override
    public void addBanner(int position, String activityName) {
        // the domestic banner chain (BannerController) is not in the build yet
    }

    @Override
    public void preloadOpenScreen(IADPollingRequestListener listener, int mode) {
        SplashProxy.getInstance().preload(AdManager.getInstance().getSplashAdList(), listener, mode);
    }

    @Override
    public boolean isOpenScreenReady() {
        return SplashProxy.getInstance().isOpenScreenReady();
    }

    @Override
    public void showOpenScreen(ViewGroup rootView, BBADSplashActionListener actionListener) {
        SplashProxy.getInstance().showSplash(rootView, actionListener);
    }

    @Override
    public boolean isRestStoryOpen() {
        return AdSwitchChecker.isRestStoryEnabled();
    }

    @Override
    public boolean isRestAppOpen() {
        return AdSwitchChecker.isRestAppEnabled();
    }

    @Override
    public boolean isInspireOpen() {
        return AdSwitchChecker.isInspireEnabled();
    }

    @Override
    public void preloadRewordVideo() {
        RewardVideoManager.INSTANCE.isAdReady();
    }

    @Override
    public boolean isRewordVideoReady() {
        return RewardVideoManager.INSTANCE.isAdReady();
    }

    @Override
    public void showRewordVideo(boolean isNetLimit, boolean isLimit) {
        RewardVideoManager.INSTANCE.showAd(isNetLimit, isLimit);
    }

    @Override
    public void stopRewardVideoSound() {
        SoundPlayer.INSTANCE.pause();
    }

    @Override
    public boolean isGameNativeAdLoad() {
        return VideoPatchManager.isVideoPatchReady();
    }

    /**
     * 把原生广告（贴片广告的视图）放在当前页面的 (x, y, width, height) 处
     */
    @Override
    public boolean showGameNativeAd(int x, int y, int width, int height) {
        Activity activity = App.get().curAct;
        if (activity == null) {
            return false;
        }
        View view = VideoPatchManager.loadVideoPatchView();
        if (view == null) {
            return false;
        }
        removeGameNativeAd();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        activity.addContentView(view, params);
        gameNativeAdView = view;
        return true;
    }

    @Override
    public void removeGameNativeAd() {
        if (gameNativeAdView != null && gameNativeAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) gameNativeAdView.getParent()).removeView(gameNativeAdView);
        }
        gameNativeAdView = null;
    }

    @Override
    public View getVideoPatchPreView() {
        return VideoPatchManager.loadVideoPatchView();
    }

    @Override
    public boolean isVideoPatchPreReady() {
        return VideoPatchManager.isVideoPatchReady();
    }
}
