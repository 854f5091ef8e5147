/*
 * Chooses, preloads and gates a shutdown ad served by a plugin found from the ad's advertiser
 * type. selectCurrentAd stores the first usable config in the shared currentBean and preloads it.
 * isAdReady then combines the plugin's readiness with app-wide gates, a minimum interval between
 * shows and a daily show cap, and getShutdownAdView fetches the view. The interval, count, date
 * and last-seen limit live in SpUtil under keys built from the ad's app id and unit id. Each
 * load's callback records analytics, writes those values when the ad shows, and preloads again on
 * close.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.interfaces.IShutdownAdCallback;
import com.jalnoren.plugin.admanager.audio.AdSwitchChecker;
import com.jalnoren.plugins.interfaces.IShutdownAd;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ThirdAdUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.List;

public class ShutdownAdHelper {

    /**
     * Robust patch hook; each PatchProxy guard returns early with the patched result when
     * isSupported is set.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "ShutdownAdHelper";
    /**
     * Seconds between shows when the configured interval is negative: 5 * 60 = 300 s, used as
     * 300000 ms.
     */
    private static final int DEFAULT_INTERVAL = 5 * 60;
    private static final int NO_LIMIT = -1;

    /**
     * Event ids passed to AnalysisManager.recordEvent for load failure, show, click and
     * sendUmAdKey.
     */
    private static String loadFailEvent = "efbcf6d5-8f3a-4cdc-87e3-aed51726ec29";
    private static String showEvent = "0a3833fe-c135-4eb4-adff-8b12a7786161";
    private static String clickEvent = "7af155eb-9cd5-4d5c-9241-af2e55f5ba91";
    private static String umKeyEvent = "faa5461e-578d-4781-a19d-670f96e6b39c";


    /**
     * Config of the ad in use, set only by selectCurrentAd. The other methods and the callbacks
     * read it, and it stays until another selection succeeds.
     */
    private static AdConfigItemBean currentBean;
    /**
     * Today's show count as last loaded by isShowLimitReached. sendShowCb stores showCount + 1, so
     * a show is counted from the value read in the preceding readiness check.
     */
    private static int showCount;

    private static void onCloseAd() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "break()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Preloads the next ad after a close, but only while the gates in canShowAd still pass; a
        // null currentBean also stops here.
        if (!canShowAd(currentBean)) {
            return;
        }
        preloadAd();
    }

    /**
     * Returns true when the ad must not show again today. A null bean counts as reached, and a
     * limit of -1 counts as unlimited. Example: a limit of 3 with a stored count of 3 on today's
     * date gives true, while a count of 2 gives false.
     */
    private static boolean isShowLimitReached(AdConfigItemBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, "catch(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (bean == null) {
            return true;
        }
        if (bean.getShowLimit() == -1) {
            return false;
        }
        String showLimitKey = getLimitKey(bean);
        String showTimeKey = getShowTimeKey(bean);
        String showDateKey = getShowDateKey(bean);
        String curDate = DateUtil.getCurDate();
        int localShowLimit = SpUtil.getInt(showLimitKey, -1);
        // 配置的次数限制变化后重新计数
        if (bean.getShowLimit() != localShowLimit) {
            // This branch also covers the very first check, where the stored limit defaults to -1
            // and differs from any real limit. The new date and limit are saved so the next check
            // reads a clean state.
            showCount = 0;
            SpUtil.remove(showTimeKey);
            SpUtil.putString(showDateKey, curDate);
            SpUtil.putInt(showLimitKey, bean.getShowLimit());
            return false;
        }
        // 跨天后重新计数
        if (!TextUtils.equals(curDate, SpUtil.getString(showDateKey, ""))) {
            showCount = 0;
            // The date key is not rewritten here. sendShowCb saves today's date with the next
            // show, and until then each check takes this branch and returns false.
            SpUtil.remove(showTimeKey);
            return false;
        }
        showCount = SpUtil.getInt(showTimeKey, 0);
        BBLogUtil.e(LOG_TAG, "curShowTime  = " + showCount);
        BBLogUtil.e(LOG_TAG, "localShowLimit  = " + localShowLimit);
        // With limit 3, counts 0 to 2 allow a show and a count of 3 blocks it.
        return showCount >= localShowLimit;
    }


    /**
     * All four key builders use the pattern adAppId_adUnitId_suffix, so values are kept per ad
     * unit. For example, app id A with unit U gives A_U_show_interval, A_U_limit, A_U_show_time
     * and A_U_show_date.
     */
    private static String getIntervalKey(AdConfigItemBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, "goto(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(bean.getAdAppId());
        sb.append("_");
        sb.append(bean.getAdUnitId());
        // Holds the millisecond time of the last show, or of the first interval check.
        sb.append("_show_interval");
        return sb.toString();
    }

    private static String getLimitKey(AdConfigItemBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, "this(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(bean.getAdAppId());
        sb.append("_");
        sb.append(bean.getAdUnitId());
        sb.append("_limit");
        return sb.toString();
    }

    private static String getShowTimeKey(AdConfigItemBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, "case(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(bean.getAdAppId());
        sb.append("_");
        sb.append(bean.getAdUnitId());
        sb.append("_show_time");
        return sb.toString();
    }

    private static String getShowDateKey(AdConfigItemBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, "else(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(bean.getAdAppId());
        sb.append("_");
        sb.append(bean.getAdUnitId());
        sb.append("_show_date");
        return sb.toString();
    }

    /**
     * currentBean must already be set, as it is whenever isAdReady has returned true. A plugin
     * lookup that throws has its exception printed and yields null, the same as a missing plugin.
     */
    public static AdShutdownBean getShutdownAdView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "goto()", new Class[]{}, AdShutdownBean.class);
        if (proxy.isSupported) {
            return (AdShutdownBean) proxy.result;
        }
        String resolvePluginName = AdPluginResolver.resolve(currentBean.getAdvertiserType());
        IShutdownAd pluginWithoutCheck = null;
        try {
            pluginWithoutCheck = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(resolvePluginName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pluginWithoutCheck == null) {
            return null;
        }
        AdConfigItemBean enumBean = currentBean;
        return pluginWithoutCheck.getShutdownAdView(enumBean, createCallback(enumBean));
    }

    /**
     * App-wide gates, checked in this order and logged on failure: banner ads active, a network
     * suited to third-party ads, and the user not paid. Only after these does a null bean give
     * false.
     */
    private static boolean canShowAd(AdConfigItemBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, "new(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!AdSwitchChecker.isBannerStateActive()) {
            BBLogUtil.ad("ShutdownAdHelper: isVideoPatchOpen false");
            return false;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd()) {
            BBLogUtil.ad("ShutdownAdHelper:  isRightNet4ThirdAd false");
            return false;
        }
        if (BBPayHelper.INSTANCE.isPaid()) {
            BBLogUtil.ad("ShutdownAdHelper: isPaid true");
            return false;
        }
        return bean != null;
    }


    /**
     * True only when the plugin has a loaded ad, canShowAd passes, the interval has passed and
     * today's cap is not reached.
     */
    public static boolean isAdReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "this()", new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (currentBean == null) {
            return false;
        }
        String resolvePluginName = AdPluginResolver.resolve(currentBean.getAdvertiserType());
        IShutdownAd pluginWithoutCheck = null;
        try {
            pluginWithoutCheck = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(resolvePluginName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pluginWithoutCheck == null) {
            return false;
        }
        // All four values are computed before they are combined. The interval and limit checks
        // therefore run, and may write to SpUtil, on every call, even when the plugin is not
        // ready.
        boolean isShutdownAdReady = pluginWithoutCheck.isShutdownAdReady();
        BBLogUtil.e(LOG_TAG + "a = " + isShutdownAdReady);
        boolean canShowAd = canShowAd(currentBean);
        BBLogUtil.e(LOG_TAG + "b = " + canShowAd);
        boolean intervalElapsed = !isIntervalNotElapsed(currentBean);
        BBLogUtil.e(LOG_TAG + "c = " + intervalElapsed);
        boolean belowShowLimit = !isShowLimitReached(currentBean);
        BBLogUtil.e(LOG_TAG + "d = " + belowShowLimit);
        return isShutdownAdReady && canShowAd && intervalElapsed && belowShowLimit;
    }


    /**
     * Each callback captures the bean it was made for. The events use that bean's localAdTag,
     * while sendShowCb writes the SpUtil keys of whatever currentBean is at that moment.
     */
    private static IShutdownAdCallback createCallback(AdConfigItemBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, "try(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, IShutdownAdCallback.class);
        if (proxy.isSupported) {
            return (IShutdownAdCallback) proxy.result;
        }
        return new IShutdownAdCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadFailure(String str, String str2) {
                if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, "loadFailure(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.e(LOG_TAG, "loadFailure:" + str + "," + str2);
                // The event value joins the ad tag and the second argument, so tag T with value R
                // is recorded as T_R.
                AnalysisManager.recordEvent(loadFailEvent, bean.localAdTag + "_" + str2);
            }

            @Override
            public void loadSuccess(String str, String str2) {
                if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, "loadSuccess(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.e("ShutdownAd", "loadSuccess:" + str + "," + str2);
            }

            @Override
            public void sendClickCb(String str, String str2) {
                if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, "sendClickCb(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.e(LOG_TAG, "sendClickCb:" + str + "," + str2);
                AnalysisManager.recordEvent(clickEvent, bean.localAdTag);
            }

            @Override
            public void sendCloseCb(String str, String str2) {
                if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, "sendCloseCb(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.e(LOG_TAG, "sendCloseCb:" + str + "," + str2);
                onCloseAd();
            }

            @Override
            public void sendShowCb(String str, String str2) {
                if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, "sendShowCb(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.e(LOG_TAG, "sendShowCb:" + str + "," + str2);
                AnalysisManager.recordEvent(showEvent, bean.localAdTag);
                long currentTimeMillis = System.currentTimeMillis();
                // Saving the time, the incremented count and today's date starts the interval wait
                // and keeps the count on the right day. For example, a count of 2 read before this
                // show is stored as 3.
                SpUtil.putLong(getIntervalKey(currentBean), currentTimeMillis);
                SpUtil.putInt(getShowTimeKey(currentBean), showCount + 1);
                SpUtil.putString(getShowDateKey(currentBean), DateUtil.getCurDate());
            }

            @Override
            public void sendUmAdKey(String str, String str2) {
                if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, "sendUmAdKey(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.e(LOG_TAG, "sendUmAdKey:" + str + "," + str2);
                AnalysisManager.recordEvent(umKeyEvent, bean.localAdTag);
            }
        };
    }

    /**
     * Walks the list in order and keeps the first non-null config whose plugin exists, accepts it
     * through checkShutdownAd and passes canShowAd; later entries are ignored. If none qualifies,
     * or the list is null or empty, currentBean keeps its previous value.
     */
    public static void selectCurrentAd(List<AdConfigItemBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, "do(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        for (AdConfigItemBean adConfigItemBean : list) {
            if (adConfigItemBean != null) {
                String resolvePluginName = AdPluginResolver.resolve(adConfigItemBean.getAdvertiserType());
                IShutdownAd pluginWithoutCheck = null;
                try {
                    pluginWithoutCheck = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(resolvePluginName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pluginWithoutCheck != null && pluginWithoutCheck.checkShutdownAd(adConfigItemBean) && canShowAd(adConfigItemBean)) {
                    currentBean = adConfigItemBean;
                    // The chosen bean gets position "2" and its third-party tag before preloading,
                    // so the callbacks' events carry that tag.
                    currentBean.setAdPosition("2");
                    currentBean.localAdTag = ThirdAdUtil.Companion.getThirdAdTag(currentBean);
                    preloadAd();
                    return;
                }
            }
        }
    }


    /**
     * Returns true while the ad must wait, and a null bean always waits. A negative configured
     * interval falls back to DEFAULT_INTERVAL. Example: an interval of 60 gives 60000 ms, so a
     * show 30 s ago blocks and one 90 s ago does not.
     */
    private static boolean isIntervalNotElapsed(AdConfigItemBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, "break(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (bean == null) {
            return true;
        }
        long showIntervalInt = bean.getShowIntervalInt() * 1000;
        if (showIntervalInt < 0) {
            showIntervalInt = DEFAULT_INTERVAL * 1000;
        }
        String intervalKey = getIntervalKey(bean);
        long localShowTime = SpUtil.getLong(intervalKey, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // 首次检查时记录起始时间，并视为间隔已满足
        if (localShowTime == 0) {
            // With the time now stored, a second check within the interval returns true even if
            // nothing was shown in between.
            SpUtil.putLong(intervalKey, currentTimeMillis);
            return false;
        }
        BBLogUtil.e(LOG_TAG, "curTime  = " + currentTimeMillis);
        BBLogUtil.e(LOG_TAG, "lastShowTime  = " + localShowTime);
        // Math.abs makes a stored time that lies in the future, such as after the clock was set
        // back, count by its distance as well.
        return Math.abs(currentTimeMillis - localShowTime) < showIntervalInt;
    }

    /**
     * Does nothing without currentBean or its plugin; otherwise it asks the plugin to load the ad
     * with a new callback for the same bean.
     */
    private static void preloadAd() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "catch()", new Class[]{}, Void.TYPE).isSupported || currentBean == null) {
            return;
        }
        String resolvePluginName = AdPluginResolver.resolve(currentBean.getAdvertiserType());
        IShutdownAd pluginWithoutCheck = null;
        try {
            pluginWithoutCheck = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(resolvePluginName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pluginWithoutCheck == null) {
            return;
        }
        BBLogUtil.e(LOG_TAG, "preload");
        AdConfigItemBean enumBean = currentBean;
        pluginWithoutCheck.preloadShutdownAd(enumBean, createCallback(enumBean));
    }


}
