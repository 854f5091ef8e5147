/*
 * Receives the ad config one placement at a time through the AdListCallback methods. It keeps the
 * splash and banner lists in its own fields and passes every other placement's list straight on to
 * that placement's controller or manager. The reward-video callback comes last and marks the
 * config ready, which runs the one waiting task from runWhenConfigReady. Clearing also marks the
 * config ready, with every stored list dropped. On a failed request the default lists go through
 * the same callbacks in the same order, and only during that pass does AliveDayManager receive
 * false.
 */
package com.jalnoren.plugin.admanager.banner;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.config.BannerController;
import com.jalnoren.plugin.admanager.config.InterstitialController;
import com.jalnoren.plugin.admanager.config.RewardVideoManager;
import com.jalnoren.plugin.admanager.config.ShutdownAdHelper;
import com.jalnoren.plugin.admanager.config.VideoPatchManager;
import com.jalnoren.plugin.admanager.listener.AdListCallback;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ThirdAdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方广告配置的去处：AdConfigManager 按广告位回调到这里，各广告位的列表交给对应的业务类；
 * 请求失败时取 assets 中的默认配置（{@link AdConfigCache}）
 */
public class AdManager implements AdListCallback {

    /**
     * Created eagerly, so every caller of getInstance shares these fields and the pending task.
     */
    private static final AdManager INSTANCE = new AdManager();

    private List<AdConfigItemBean> splashAdList;
    private List<AdConfigItemBean> bannerAdList;
    private AdConfigItemBean bannerB;
    private List<AdConfigItemBean> bannerB3;
    /**
     * Only markReady sets this, and only to true; nothing in this class turns it back off.
     */
    private boolean configReady;
    /** 配置请求失败（改用默认配置）：免广告天数取上次保存的 */
    private boolean requestFailed;
    /**
     * At most one task waits: a second runWhenConfigReady call before readiness replaces the
     * first.
     */
    private Runnable onConfigReady;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public List<AdConfigItemBean> getSplashAdList() {
        return splashAdList;
    }

    /**
     * banner 配置：有 B 类配置时它在第一项（BannerAdManager 从第一项读 B1、B2、B3），其后是有广告插件的 A 类
     */
    public List<AdConfigItemBean> getBannerAdList() {
        // Each call builds a new list, so adding or removing items does not change the stored
        // fields. With no B config and three A items, of which the filter keeps two, the list
        // holds those two.
        List<AdConfigItemBean> list = new ArrayList<>();
        if (bannerB != null) {
            // B3 is attached to the B item on every read, so a B3 list that arrives after B still
            // reaches it; without a B item the B3 list is left out.
            bannerB.setBannerB3ConfigList(bannerB3);
            list.add(bannerB);
        }
        if (bannerAdList != null) {
            list.addAll(BannerController.getInstance().filterBanners(bannerAdList));
        }
        return list;
    }

    public boolean isConfigReady() {
        return configReady;
    }

    /**
     * 配置到达（或改用默认配置）后执行一次；已到达时立即执行
     */
    public void runWhenConfigReady(Runnable task) {
        if (configReady) {
            task.run();
        } else {
            onConfigReady = task;
        }
    }

    private void markReady() {
        configReady = true;
        // The task is taken and cleared before it runs, so it runs only once. configReady is
        // already true by then, so a runWhenConfigReady call from inside the task runs at once.
        Runnable task = onConfigReady;
        onConfigReady = null;
        if (task != null) {
            task.run();
        }
    }

    /**
     * "1" 开屏
     */
    @Override
    public void onAdsRemoved(List<AdConfigItemBean> removedAds) {
        AliveDayManager.INSTANCE.updateActiveDays();
        AliveDayManager.INSTANCE.updateSplashAllowed(removedAds, !requestFailed);
        splashAdList = ThirdAdUtil.Companion.getValidADList("Splash", "1", removedAds);
    }

    /**
     * "17" banner
     */
    @Override
    public void onAdsUpdated(List<AdConfigItemBean> adItems) {
        AliveDayManager.INSTANCE.updateBannerAllowed(adItems, !requestFailed, "17");
        bannerAdList = adItems;
        // 国际版：AdMob、华为 Banner 由 Banner 插件按这些配置加载
        if (ApkUtil.isInternationalApp()) {
            BannerManagerPao.INSTANCE.initAd(adItems);
        }
    }

    /**
     * "30"、"31" banner B1、B2
     */
    @Override
    public void onAdsMerged(List<AdConfigItemBean> originalAds, List<AdConfigItemBean> newAds) {
        bannerB = BannerController.getInstance().buildBannerConfig(originalAds, newAds);
    }

    /**
     * "32" banner B3
     */
    @Override
    public void onAdsAdded(List<AdConfigItemBean> newAdItems) {
        bannerB3 = BannerController.getInstance().filterBannerConfigs("32", newAdItems);
    }

    /**
     * "21" 插屏
     */
    @Override
    public void onAdsShown(List<AdConfigItemBean> adItems) {
        InterstitialController.prepareFromList(adItems);
    }

    /**
     * "27" 视频前贴片
     */
    @Override
    public void onAdsReplaced(List<AdConfigItemBean> newAdItems) {
        VideoPatchManager.selectAndPreload(newAdItems);
    }

    /**
     * "2" 退屏
     */
    @Override
    public void onAdsSelected(List<AdConfigItemBean> adItems) {
        ShutdownAdHelper.selectCurrentAd(adItems);
    }

    /**
     * "23" 激励视频；这是最后一个广告位的回调，之后配置就绪
     */
    @Override
    public void onAdsChanged(List<AdConfigItemBean> adItems) {
        AliveDayManager.INSTANCE.updateRewardAllowed(adItems, !requestFailed);
        RewardVideoManager.INSTANCE.loadAds(adItems);
        markReady();
    }

    @Override
    public void onAdsCleared() {
        splashAdList = null;
        bannerAdList = null;
        bannerB = null;
        bannerB3 = null;
        markReady();
    }

    /**
     * 请求失败：用 assets 中的默认配置，按同样的广告位分发
     */
    @Override
    public void onAdsFailed(String item) {
        BBLogUtil.ad("ad config fail: " + item + ", use default config");
        AdConfigCache cache = new AdConfigCache();
        // Set before the first dispatch and cleared after the last, so only the default pass gives
        // AliveDayManager false.
        requestFailed = true;
        onAdsRemoved(copy(cache.getAds(false, "1")));
        onAdsUpdated(copy(cache.getAds(false, "17")));
        onAdsMerged(copy(cache.getAds(false, "30")), copy(cache.getAds(false, "31")));
        onAdsAdded(copy(cache.getAds(false, "32")));
        onAdsShown(copy(cache.getAds(false, "21")));
        onAdsReplaced(copy(cache.getAds(false, "27")));
        onAdsSelected(copy(cache.getAds(false, "2")));
        // Dispatched last, as with a real response, so markReady runs after every list above is in
        // place.
        onAdsChanged(copy(cache.getAds(false, "23")));
        requestFailed = false;
    }

    private static List<AdConfigItemBean> copy(List<AdConfigItemBean> list) {
        // An empty default list becomes null, the same as a placement with no config; the list
        // passed in must not be null.
        return list.isEmpty() ? null : new ArrayList<>(list);
    }
}
