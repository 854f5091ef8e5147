/*
 * Manages one video patch ad at a time through static state. selectAndPreload stores the first
 * third-party config item that its resolved plugin accepts in mCurrentAd and starts a preload, and
 * the other methods act on that item. loadVideoPatchView checks the banner switch, the network and
 * the paid state. It then either returns the plugin's view once the show interval allows it, or
 * starts another preload and returns null. Each preload gets a callback that records analytics
 * events and, when the ad is closed, preloads again so a fresh ad is ready for the next call.
 */
package com.jalnoren.plugin.admanager.config;

import android.view.View;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.admanager.audio.AdSwitchChecker;
import com.jalnoren.plugins.interfaces.IVideoPatchPre;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ThirdAdUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

/**
 * Description :视频贴片广告管理器
 */
public class VideoPatchManager {

    /**
     * Shared by every method and set only by selectAndPreload. While it is null, the view,
     * readiness and preload paths all return early.
     */
    private static AdConfigItemBean mCurrentAd;//当前需要展示的广告

    public static View loadVideoPatchView() {

        if (mCurrentAd == null) return null;
        {

            if (!AdSwitchChecker.isBannerStateEnabled()) {
                BBLogUtil.ad("VideoPatch: isVideoPatchOpen false");
                return null;
            }

            if (!BusinessAdUtil.isRightNet4ThirdAd()) {
                BBLogUtil.ad("VideoPatch: isRightNet4ThirdAd false");
                return null;
            }

            if (BBPayHelper.INSTANCE.isPaid()) {
                BBLogUtil.ad("VideoPatch: isPaid true");
                return null;
            }

            // The advertiser type chooses the plugin. A lookup exception is logged and treated
            // like a missing plugin, so the method returns null.
            String pluginTag = AdPluginResolver.resolve(mCurrentAd.getAdvertiserType());
            IVideoPatchPre videoPatchPlugin = null;
            try {
                videoPatchPlugin = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (videoPatchPlugin == null) return null;

            boolean videoPatchPreRead = videoPatchPlugin.isVideoPatchPreRead();
            if (videoPatchPreRead) {

                // A negative interval turns the throttle off. With an interval of 30, a view
                // handed out 20 seconds ago makes beenDone true, and this call returns null; once
                // 30 seconds have passed, the call goes through.
                if (mCurrentAd.getShowIntervalInt() >= 0) {
                    if (Once.beenDone(TimeUnit.SECONDS, mCurrentAd.getShowIntervalInt(), "AD_VIDEO_PATCH_PRE")) { //距上次展示保护时间
                        return null;
                    }
                    // The time is marked when the view is handed to the caller, so the interval
                    // counts from this call rather than from a show event.
                    Once.markDone("AD_VIDEO_PATCH_PRE");
                }

                return videoPatchPlugin.getVideoPatchPreAdView(mCurrentAd, createCallback(mCurrentAd));
            } else {
                // When the plugin has nothing ready, a gated preload is started so that a later
                // call can find an ad, but this call still returns no view.
                tryPreloadVideoPatch();
                return null;
            }


        }


    }


    public static boolean isVideoPatchReady() {

        if (mCurrentAd == null) return false;
        {

            // Uses the same interval check as loadVideoPatchView but does not mark, so asking does
            // not restart the interval. The switch, network and paid checks are not applied here.
            if (mCurrentAd.getShowIntervalInt() >= 0) {
                if (Once.beenDone(TimeUnit.SECONDS, mCurrentAd.getShowIntervalInt(), "AD_VIDEO_PATCH_PRE")) { //距上次展示保护时间
                    return false;
                }
            }

            String pluginTag = AdPluginResolver.resolve(mCurrentAd.getAdvertiserType());
            IVideoPatchPre videoPatchPlugin = null;
            try {
                videoPatchPlugin = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (videoPatchPlugin == null) return false;
            return videoPatchPlugin.isVideoPatchPreRead();
        }

    }

    /**
     * Preloads the stored item with no switch, network or paid checks. selectAndPreload calls it
     * directly, while the other paths go through tryPreloadVideoPatch.
     */
    private static void preloadVideoPatch() {

        AdConfigItemBean item = mCurrentAd;
        if (item == null) return;

        String pluginTag = AdPluginResolver.resolve(item.getAdvertiserType());
        IVideoPatchPre videoPatchPlugin = null;
        try {
            videoPatchPlugin = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoPatchPlugin == null) return;
        videoPatchPlugin.preloadVideoPatchPre(item, createCallback(item));

    }


    /**
     * 尝试预加载视频贴片广告。
     * <p>
     * 本函数将检查广告加载的条件，如是否启用视频广告、网络是否适合加载第三方广告、用户是否已付费等。
     * 如果所有条件都满足，将调用 {@code preloadVideoPatch()} 方法来实际加载视频广告。
     * </p>
     */
    private static void tryPreloadVideoPatch() {

        // 检查是否启用了视频广告功能
        if (!AdSwitchChecker.isBannerStateEnabled()) {
            BBLogUtil.ad("VideoPatch: isVideoPatchOpen false");
            return;
        }

        // 检查网络是否适合加载第三方广告
        if (!BusinessAdUtil.isRightNet4ThirdAd()) {
            BBLogUtil.ad("VideoPatch: isRightNet4ThirdAd false");
            return;
        }

        // 检查用户是否已付费
        if (BBPayHelper.INSTANCE.isPaid()) {
            BBLogUtil.ad("VideoPatch: isPaid true");
            return;
        }

        preloadVideoPatch();

    }

    public static void selectAndPreload(List<AdConfigItemBean> thirdAds) {

        if (thirdAds == null || thirdAds.isEmpty()) return;
        // The first item in list order whose plugin reports checkVideoPatchPre as true becomes the
        // current ad, and the loop stops. If no item qualifies, mCurrentAd keeps its earlier
        // value.
        for (AdConfigItemBean item : thirdAds) {
            if (item == null) continue;
            String pluginTag = AdPluginResolver.resolve(item.getAdvertiserType());
            IVideoPatchPre videoPatchPlugin = null;
            try {
                videoPatchPlugin = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (videoPatchPlugin == null) continue;
            if (videoPatchPlugin.checkVideoPatchPre(item)) {
                mCurrentAd = item;
                // The bean from the caller's list is changed in place: its position is set to "27"
                // and its local tag is filled in. That tag then labels every analytics event its
                // callbacks record.
                mCurrentAd.setAdPosition("27");
                mCurrentAd.localAdTag = ThirdAdUtil.Companion.getThirdAdTag(mCurrentAd);
                preloadVideoPatch();
                break;
            }
        }

    }


    //region Ad统计 ---------------------------
    private static String umAdKeyEvent = "16e64539-4589-465b-99cb-7ab4e31b90b7";          //视频贴片广告事件Key上报
    private static String showEvent = "90812c09-3a73-4f16-8623-e2378abc31d7";        //视频贴片广告展示
    private static String failureEvent = "54c1cc28-1bb0-48e1-be67-b527863f4278";        //视频贴片广告加载失败
    private static String clickEvent = "46708d1d-6732-455e-a70c-c274f8eeb424";          //视频贴片广告点击

    /**
     * Each callback is tied to the bean it was made for, so its events carry that bean's
     * localAdTag even if mCurrentAd changes later. Load failures add the plugin's key after an
     * underscore, and a load success is only logged.
     */
    private static IInterstitialCallback createCallback(final AdConfigItemBean bean) {
        return new IInterstitialCallback() {
            @Override
            public void sendUmAdKey(String advertiser, String key) {
                BBLogUtil.e("VideoPatch", "sendUmAdKey:" + advertiser + "," + key);
                AiolosAnalytics.get()
                        .recordEvent(umAdKeyEvent, bean.localAdTag);
            }

            @Override
            public void sendShowCb(String advertiser, String key) {
                BBLogUtil.e("VideoPatch", "sendShowCb:" + advertiser + "," + key);
                AiolosAnalytics.get()
                        .recordEvent(showEvent, bean.localAdTag);
            }

            @Override
            public void loadSuccess(String advertiser, String key) {
                BBLogUtil.e("VideoPatch", "loadSuccess:" + advertiser + "," + key);
            }

            @Override
            public void loadFailure(String advertiser, String key) {
                BBLogUtil.e("VideoPatch", "loadFailure:" + advertiser + "," + key);
                AiolosAnalytics.get()
                        .recordEvent(failureEvent, bean.localAdTag + "_" + key);
            }

            @Override
            public void sendClickCb(String advertiser, String key) {
                BBLogUtil.e("VideoPatch", "sendClickCb:" + advertiser + "," + key);
                AiolosAnalytics.get()
                        .recordEvent(clickEvent, bean.localAdTag);
            }

            @Override
            public void sendCloseCb(String advertiser, String key) {
                BBLogUtil.e("VideoPatch", "sendCloseCb:" + advertiser + "," + key);
                // Closing the ad starts a gated preload of the current ad, so the next view
                // request can be served.
                tryPreloadVideoPatch();
            }

        };
    }
    //endregion

}
