/*
 * Keeps one chosen domestic interstitial ad config in static state, preloads it through its ad
 * plugin, shows it subject to a minimum interval, and reports load, show, click and key events to
 * analytics. prepareFromList must run first: it picks an entry that some plugin accepts and
 * preloads it. Until then, show and isInterstitialReady do nothing. show displays a ready ad on
 * the UI thread or else triggers another preload, and each ad's close callback preloads the next
 * one. The interval is tracked with the Once library under one shared tag.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugins.interfaces.IDomesticInterstitial;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ThirdAdUtil;
import com.jalnoren.utils.UIUtil;

import com.jalnoren.plugin.admanager.audio.AdSwitchChecker;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

/**
 * All members are static, so the process holds one selected interstitial at a time.
 */
public class InterstitialController {
    /**
     * 当前打点
     */
    private static String umAdKeyEventId = "33cbd837-3bc9-4db7-bd38-c694d4d7db72"; //umAdKey不为空
    private static String umAdKeyEmptyEventId = "a4fc790b-072c-4d59-82c4-371cfeb638ab"; //umAdKey为空
    private static String loadFailEventId = "34a52927-2b48-4862-9a91-00db0cd6f1ea"; //loadFail
    private static String showEventId = "e3c97b40-ab3f-48e8-a3a4-f0b64f752c66"; //show
    private static String clickEventId = "6156b233-a979-4ec9-86dd-b20c99a43014"; //click


    /**
     * Set only by prepareFromList and never cleared. Every other method returns early while it is
     * null.
     */
    private static AdConfigItemBean currentAd = null;


    /**
     * 当前是否有国内的插屏广告可用
     */
    public static boolean isInterstitialReady() {
        if (currentAd == null) {
            return false;
        }
        // A negative interval turns the check off. Once.beenDone asks whether the tag was marked
        // within the last that-many seconds. Example: with an interval of 60 and a mark made 30
        // seconds ago, it answers true, so the ad is reported as not ready.
        if (currentAd.getShowIntervalInt() >= 0) {
            //小于0 说明没有设置间隔，不判断间隔

            boolean isExpired = Once.beenDone(TimeUnit.SECONDS, currentAd.getShowIntervalInt(), "AD_DOMESTIC_INTERSTITIAL");
            if (isExpired) {
                //间隔时间内已展示过
                return false;
            }
        }

        // A plugin lookup that throws is printed and then treated the same as a missing plugin.
        String pluginName = AdPluginResolver.resolve(currentAd.getAdvertiserType());
        IDomesticInterstitial domesticInterstitial = null;
        try {
            domesticInterstitial = (IDomesticInterstitial) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (domesticInterstitial == null) {
            return false;
        }

        return domesticInterstitial.isDomesticInterstitialReady();

    }


    /**
     * Despite its name, this never shows an ad. It gates a preload on the switch, the network and
     * payment, and it is called from show when the ad is not ready and from the close callback.
     */
    private static void checkAndShow(String location) {
        //条件判断 若达标则再次请求广告
        if (!AdSwitchChecker.isBannerStateOn()) {
            BBLogUtil.ad("Interstitial: isDomesticInterstitialOpen false");
            return;
        }

        // Location "1" waives the network check, so a reload started with that location can happen
        // on any network.
        if (!BusinessAdUtil.isRightNet4ThirdAd() && !TextUtils.equals(location, "1")) {
            BBLogUtil.ad("Interstitial: isRightNet4ThirdAd false");
            return;
        }

        if (BBPayHelper.INSTANCE.isPaid()) {
            BBLogUtil.ad("Interstitial: isPaid true");
            return;
        }

        preload(location);
    }

    /**
     * 预加载插屏广告
     */
    private static void preload(String location) {
        // The callback is built with this location, so the reload that follows a close repeats the
        // same gates.
        if (currentAd == null) {
            return;
        }

        String pluginName = AdPluginResolver.resolve(currentAd.getAdvertiserType());
        IDomesticInterstitial domesticInterstitial = null;
        try {
            domesticInterstitial = (IDomesticInterstitial) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (domesticInterstitial == null) {
            return;
        }

        domesticInterstitial.preloadDomesticInterstitial(currentAd, createCallback(location, currentAd));
    }


    /**
     * 显示插屏广告
     *
     * @param location 为"1"时不检查网络状态
     */
    public static void show(String location) {

        // Runs the same gates as checkAndShow before looking up the plugin.
        if (currentAd == null) {
            return;
        }

        //条件判断
        if (!AdSwitchChecker.isBannerStateOn()) {
            BBLogUtil.ad("Interstitial: isDomesticInterstitialOpen false");
            return;
        }

        if (!BusinessAdUtil.isRightNet4ThirdAd() && !TextUtils.equals(location, "1")) {
            BBLogUtil.ad("Interstitial: isRightNet4ThirdAd false");
            return;
        }

        if (BBPayHelper.INSTANCE.isPaid()) {
            BBLogUtil.ad("Interstitial: isPaid true");
            return;
        }

        String pluginName = AdPluginResolver.resolve(currentAd.getAdvertiserType());

        try {
            IDomesticInterstitial domesticInterstitial = (IDomesticInterstitial) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);

            if (domesticInterstitial == null) {
                return;
            }

            // The tag is marked before the task is posted, so the interval starts even if display
            // later fails, and a second show within the interval returns early. With a negative
            // interval, nothing is marked.
            if (domesticInterstitial.isDomesticInterstitialReady()) {
                if (currentAd.getShowIntervalInt() >= 0) {
                    //小于0 说明没有设置间隔，不判断间隔
                    if (Once.beenDone(TimeUnit.SECONDS, currentAd.getShowIntervalInt(), "AD_DOMESTIC_INTERSTITIAL")) {
                        //间隔时间内已展示过
                        return;
                    } else {
                        Once.markDone("AD_DOMESTIC_INTERSTITIAL");
                    }

                }
                // Display runs on the UI thread; the posted task reads the static currentAd when
                // it runs, not when it is posted.
                UIUtil.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        domesticInterstitial.showDomesticInterstitial(currentAd, null, createCallback(location, currentAd));
                    }
                });

            } else {
                // Not ready yet, so ask for another preload under the same gates.
                checkAndShow(location);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }


    /**
     * 从广告数据列表中选出可用的国内插屏广告，保存并预加载
     */
    public static void prepareFromList(List<AdConfigItemBean> mAdList) {
        //只在横屏使用插屏广告
        if (App.get().isScreenVertical) {
            return;
        }
        if (mAdList == null || mAdList.isEmpty()) {
            return;
        }

        // Takes the first entry, in list order, that its plugin accepts, and ignores later
        // entries. If none qualifies, currentAd keeps its earlier value.
        for (AdConfigItemBean adConfigItemBean : mAdList) {
            if (adConfigItemBean != null) {
                String pluginName = AdPluginResolver.resolve(adConfigItemBean.getAdvertiserType());
                IDomesticInterstitial domesticInterstitial = null;
                try {
                    domesticInterstitial = (IDomesticInterstitial) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (domesticInterstitial == null) {
                    continue;
                }

                if (domesticInterstitial.checkDomesticInterstitial(adConfigItemBean)) {
                    currentAd = adConfigItemBean;
                    // Position "21" and the analytics tag are written onto the chosen bean itself.
                    // Preloading with "1" means its close-triggered reload skips the network
                    // check.
                    currentAd.setAdPosition("21");
                    currentAd.localAdTag = ThirdAdUtil.Companion.getThirdAdTag(currentAd);
                    preload("1");
                    return;
                }
            }
        }

    }


    /**
     * Each call makes a new callback bound to location and adBean. Events from one particular ad
     * key go to separate fixed event ids, and all others are tagged with adBean.localAdTag.
     */
    private static IInterstitialCallback createCallback(final String location, AdConfigItemBean adBean) {

        return new IInterstitialCallback() {

            @Override
            public void loadSuccess(String adKey, String message) {
                BBLogUtil.e(adKey, message);

            }

            @Override
            public void loadFailure(String adKey, String message) {
                BBLogUtil.e(adKey, message);
                if (TextUtils.equals(adKey, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("1acb5f6c-bf6f-4225-90cf-8190bd4f8a56", adKey, message);
                } else {
                    AiolosAnalytics.get().recordEvent(loadFailEventId, adBean.localAdTag + "_" + message);
                }
            }

            @Override
            public void sendShowCb(String adKey, String message) {
                BBLogUtil.e(adKey, message);
                if (TextUtils.equals(adKey, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("897d7f4f-afe7-4a19-bcc3-e5f1b153298d", adKey);
                } else {
                    AiolosAnalytics.get().recordEvent(showEventId, adBean.localAdTag);
                }
            }

            @Override
            public void sendClickCb(String adKey, String message) {
                BBLogUtil.e(adKey, message);
                if (TextUtils.equals(adKey, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("f0aa1983-78b0-4a55-8e6c-4eba42e86cbf", adKey);
                } else {
                    AiolosAnalytics.get().recordEvent(clickEventId, adBean.localAdTag);
                }
            }

            @Override
            public void sendCloseCb(String adKey, String message) {
                BBLogUtil.e(adKey, message);
                // Closing an ad starts the preload for the next one, through the same gates as
                // show.
                checkAndShow(location);
            }

            @Override
            public void sendUmAdKey(String adKey, String umAdKey) {
                BBLogUtil.e(adKey, umAdKey);
                if (TextUtils.equals(adKey, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("3bc8325d-ca83-4ea6-8a4f-4ee46680c94f", adKey);
                } else {
                    // An empty or null umAdKey is recorded under a separate event id from a
                    // present one.
                    if (TextUtils.isEmpty(umAdKey)) {
                        AiolosAnalytics.get().recordEvent(umAdKeyEmptyEventId, adBean.localAdTag);
                    } else {
                        AiolosAnalytics.get().recordEvent(umAdKeyEventId, adBean.localAdTag);
                    }
                }
            }
        };
    }
}
