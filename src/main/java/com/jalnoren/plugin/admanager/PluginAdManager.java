/*
 * Implements IAdManager as an AppModule by forwarding each call to the ad helpers. AdSwitchChecker
 * answers switch questions, BannerController handles banners, SplashProxy the open screen, and
 * RewardVideoManager and VideoPatchManager the reward and patch ads. Startup runs in order:
 * initSDK asks for the ad switches and, whether that succeeds or fails, requests the ad config and
 * the self ads. onHomePageCreate records the home page name and waits for the config before the
 * cold splash. Each splash outcome (skipped, failed or dismissed) ends in startGame. The home page
 * name and the attached native view are the only state kept.
 */
package com.jalnoren.plugin.admanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.ad.BBADResponse;
import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.admanager.audio.AdSwitchChecker;
import com.jalnoren.plugin.admanager.banner.DefaultAdManager;
import com.jalnoren.plugin.admanager.audio.SoundPlayer;
import com.jalnoren.plugin.admanager.banner.AdManager;
import com.jalnoren.plugin.admanager.config.AdConfigManager;
import com.jalnoren.plugin.admanager.config.AdRequestManager;
import com.jalnoren.plugin.admanager.config.AdSwitchManager;
import com.jalnoren.plugin.admanager.config.BannerController;
import com.jalnoren.plugin.admanager.config.IpLocator;
import com.jalnoren.plugin.admanager.config.RewardVideoManager;
import com.jalnoren.plugin.admanager.config.SplashProxy;
import com.jalnoren.plugin.admanager.banner.SplashAdController;
import com.jalnoren.plugin.admanager.config.VideoPatchManager;
import com.jalnoren.plugin.admanager.listener.AdEventListener;
import com.jalnoren.plugin.admanager.logic.banner.ThirdAdBannerManager;
import com.jalnoren.plugins.interfaces.IAdManager;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.UIUtil;

/**
 * 广告管理插件：SDK 初始化时请求广告开关，再请求第三方广告配置（AdManager 把各广告位交给各业务类）；
 * 首页创建时走冷启动开屏（开屏结束或没有开屏时通知游戏开始）
 */
public class PluginAdManager extends AppModule<IAdManager> implements IAdManager {

    /**
     * Holds the native ad view attached by showGameNativeAd, or null. It is kept so the next show,
     * or removeGameNativeAd, can detach it.
     */
    private View gameNativeAdView;

    /**
     * 首页（Main）的 toString()：Banner 以它登记（BannerVisibilityHelper 按它查找）
     */
    private String homePageName;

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
        // Both outcomes lead to the same two requests, so a failed switch request never blocks the
        // config or the self ads.
        AdSwitchManager.getInstance().requestAdSwitch(new AdEventListener() {
            @Override
            public void onReady() {
                AdConfigManager.getInstance().requestConfig("", AdManager.getInstance());
                requestSelfAds();
            }

            @Override
            public void onFailed(String msg) {
                AdConfigManager.getInstance().requestConfig("", AdManager.getInstance());
                requestSelfAds();
            }
        });
    }

    /**
     * 自媒体：推荐顺序（算法数据）和各广告位的数据，交给自媒体插件（BBAdSystemPao）
     */
    private void requestSelfAds() {
        // 自媒体文件的存放位置由 App.dealInfo 决定（启动页在 initSDK 之后调用）：请求排到主线程，在它之后发出
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // The algorithm order is requested first, then one request is sent per placement
                // id, in the array's order.
                AdRequestManager.getInstance().requestAlgorithm();
                for (String placement : new String[]{"1", "2", "3", "4", "10", "16", "17", "22", "24", "28", "32"}) {
                    AdRequestManager.getInstance().requestDomesticAds(placement);
                }
            }
        }, 0L);
    }

    @Override
    public void onHomePageCreate() {
        // Read at creation, before any splash, so the name identifies the home page. It stays null
        // when no activity is current.
        Activity home = App.get().curAct;
        homePageName = home == null ? null : home.toString();
        // The splash checks read AdManager's splash list, so the cold splash waits until AdManager
        // reports the config ready.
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
        // When the switch is off or there is no splash placement, no ad is tried and the game
        // starts at once.
        if (!AdSwitchChecker.isStartupAdAvailable() || CollectionUtil.isEmpty(AdManager.getInstance().getSplashAdList())) {
            startGame();
            return;
        }
        preloadOpenScreen(new IADPollingRequestListener() {
            @Override
            public void onSucceed(BBADResponse response) {
                // The activity is read again when the preload returns instead of reusing the one
                // from creation. A null activity, or an ad that is not ready, still starts the
                // game.
                Activity home = App.get().curAct;
                if (home == null || !isOpenScreenReady()) {
                    startGame();
                    return;
                }
                // A full-screen FrameLayout added over the existing content hosts the splash. It
                // can be removed later without touching the page's own views.
                final FrameLayout splashRoot = new FrameLayout(home);
                home.addContentView(splashRoot, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                showOpenScreen(splashRoot, new BBADSplashActionListener() {
                    // 开屏只结束一次（跳过时先 onADPass 再 onADDismiss）；瀑布流中其他广告的失败不关开屏
                    private boolean isAlreadyShowEnd;

                    @Override
                    public void onADDismiss() {
                        if (isAlreadyShowEnd) {
                            return;
                        }
                        isAlreadyShowEnd = true;
                        // Removal runs only while the root is still attached. startGame comes
                        // after it, so the banner is added once the splash is gone.
                        if (splashRoot.getParent() instanceof ViewGroup) {
                            ((ViewGroup) splashRoot.getParent()).removeView(splashRoot);
                        }
                        startGame();
                    }

                    @Override
                    public void onADPass() {
                    }

                    @Override
                    public void onADClick() {
                    }

                    @Override
                    public void onADError(String msg) {
                    }
                });
            }

            @Override
            public void onFail() {
                // A preload failure, including the empty splash list case, still starts the game.
                startGame();
            }
        }, 1);
    }

    /**
     * 开屏结束：游戏开始，首页按配置展示 Banner
     */
    private void startGame() {
        // The game is told to start before the banner is requested. The banner is skipped when no
        // home page was recorded.
        GameCallbackManager.callGameStart();
        if (homePageName != null) {
            addBanner(0, homePageName);
        }
    }

    @Override
    public void onHomePageResume() {
        // Resume and pause pass the recorded home page name, which is null when no activity was
        // current at creation.
        BannerController.getInstance().onResume(homePageName);
    }

    @Override
    public void onHomePagePause() {
        BannerController.getInstance().onPause(homePageName);
    }

    /**
     * 关闭广告引导页点了"不喜欢这个广告"：关掉这个页面上的 Banner
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes and other result codes are ignored. The banner is found by
        // activity.toString(), the same key form as homePageName.
        if (requestCode == ThirdAdBannerManager.CLOSE_BANNER_REQUEST && resultCode == Activity.RESULT_OK) {
            BannerController.getInstance().hide(activity.toString());
        }
    }

    @Override
    public boolean checkBanner() {
        return BannerController.getInstance().checkBanner();
    }

    @Override
    public void addBanner(int position, String activityName) {
        // checkBanner gates the request; when it returns false, no banner is shown and nothing is
        // reported.
        if (checkBanner()) {
            // The whole banner list is passed along with the position and the page key.
            BannerController.getInstance().show(AdManager.getInstance().getBannerAdList(), position, activityName);
        }
    }

    @Override
    public void removeBanner(String activityName) {
        BannerController.getInstance().hide(activityName);
    }

    @Override
    public boolean startupThirdAdJumpUrlIsFull() {
        return AdSwitchChecker.isStartupJumpAreaFullEnabled();
    }

    @Override
    public boolean isMediaPushOpen() {
        return AdSwitchChecker.isPushEnabled();
    }

    @Override
    public void removeAllBanner() {
        // releaseAll affects every page, while removeBanner targets a single page key.
        BannerController.getInstance().releaseAll();
    }

    @Override
    public void preloadOpenScreen(IADPollingRequestListener listener, int mode) {
        // no splash placement configured: the waterfall has nothing to ask, so it fails at once
        if (CollectionUtil.isEmpty(AdManager.getInstance().getSplashAdList())) {
            listener.onFail();
            return;
        }
        // The list is read again here, and preload receives the listener and mode unchanged.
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
    public void releaseOpenScreen() {
        // Release goes to SplashAdController, not to SplashProxy, which handled preload and show.
        SplashAdController.INSTANCE.stop();
    }

    @Override
    public boolean isMediaStartUpOpen() {
        return AdSwitchChecker.isStartupStateEnabled();
    }

    @Override
    public boolean isSplashSelfADClickAreaFull() {
        return AdSwitchChecker.isStartupFullClickEnabled();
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
        // Readiness is asked of RewardVideoManager on every call.
        return RewardVideoManager.INSTANCE.isAdReady();
    }

    @Override
    public void showRewordVideo(boolean isNetLimit, boolean isLimit) {
        // Both limit flags pass through unchanged to RewardVideoManager.showAd.
        RewardVideoManager.INSTANCE.showAd(isNetLimit, isLimit);
    }

    @Override
    public void stopRewardVideoSound() {
        SoundPlayer.INSTANCE.pause();
    }

    @Override
    public boolean isGameNativeAdLoad() {
        // Native ad readiness is the video patch readiness, which isVideoPatchPreReady also
        // reports.
        return VideoPatchManager.isVideoPatchReady();
    }

    /**
     * 把原生广告（贴片广告的视图）放在当前页面的 (x, y, width, height) 处
     */
    @Override
    public boolean showGameNativeAd(int x, int y, int width, int height) {
        // Returns false and changes nothing when no activity is current or no patch view loads.
        Activity activity = App.get().curAct;
        if (activity == null) {
            return false;
        }
        View view = VideoPatchManager.loadVideoPatchView();
        if (view == null) {
            return false;
        }
        // The previous view is detached first, so only one native ad is on screen and tracked.
        removeGameNativeAd();
        // Example: (100, 50, 300, 200) gives a 300 by 200 view whose left edge sits 100 px and top
        // edge 50 px inside the content area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        activity.addContentView(view, params);
        gameNativeAdView = view;
        return true;
    }

    @Override
    public void removeGameNativeAd() {
        // The parent check skips a view that was never attached or is already removed. The
        // reference is cleared either way.
        if (gameNativeAdView != null && gameNativeAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) gameNativeAdView.getParent()).removeView(gameNativeAdView);
        }
        gameNativeAdView = null;
    }

    @Override
    public View getVideoPatchPreView() {
        // Each call asks VideoPatchManager for the view again. This is the same source
        // showGameNativeAd attaches.
        return VideoPatchManager.loadVideoPatchView();
    }

    @Override
    public boolean isVideoPatchPreReady() {
        return VideoPatchManager.isVideoPatchReady();
    }

    @Override
    public boolean isSelfAdOpen(String placement) {
        // placement must be non-null, because a switch on a null String throws
        // NullPointerException. Names are matched exactly, including case.
        switch (placement) {
            case "StartUpOpen":
                return AdSwitchChecker.isAnyStartupEnabled();
            case "MediaShutDownOpen":
                // This placement is open when either the shutdown ad switch or the shutdown state
                // switch is on.
                return AdSwitchChecker.isShutdownAdEnabled() || AdSwitchChecker.isShutdownStateEnabled();
            case "InfixOpen":
                return AdSwitchChecker.isAnyInfixEnabled();
            case "MediaWelcomReOpen":
                return AdSwitchChecker.isWelcomeReAdEnabled();
            case "BannerOpen":
                return AdSwitchChecker.isAnyBannerEnabled();
            case "MediaMvReOpen":
                return AdSwitchChecker.isVideoOlAdEnabled();
            case "AdMvPasterOpen":
                return AdSwitchChecker.isPasterAdEnabled();
            case "WelcomeInsertOpen":
                return AdSwitchChecker.isWelcomeInsertEnabled();
            case "AdRestOpen":
                return AdSwitchChecker.isRestAdEnabled();
            case "ParentEntryOpen":
                return AdSwitchChecker.isParentEntryEnabled();
            default:
                // the switch server sends no switch for the recommend popup or the corner's one-app mode
                return false;
        }
    }

    @Override
    public String getWelReDefaultData() {
        // Returns DefaultAdManager's recommend JSON without checking any switch.
        return DefaultAdManager.getInstance().getRecommendJson();
    }
}
