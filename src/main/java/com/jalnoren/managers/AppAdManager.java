/*
 * One shared instance does all the work. Both report methods drop the event when oid is empty. The
 * action method first filters out empty or no-action open types, then chooses between the app path
 * and the web path.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.plugin.babybusad.data.AdDispatcher;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.ralbetec.jalnoren.bbmarket.MarketManager;

/**
 * Self-ad actions once the parental gate has been passed (the callers ask for it): opens an ad's
 * target, an app (opened when installed, else its market page) or a web page (the web ad page, or
 * the system browser), and reports an ad's exposure and click with its order id (oid) by position.
 */
public class AppAdManager {

    private static final AppAdManager INSTANCE = new AppAdManager();

    public static AppAdManager get() {
        return INSTANCE;
    }

    public void sendAiolos4OidDataWithExposure(String position, String oid) {
        // An event without an order id is never recorded, so an ad lacking an oid leaves no
        // exposure record.
        if (!TextUtils.isEmpty(oid)) {
            AiolosAnalytics.get().recordEvent("ad_oid_exposure", position, oid);
        }
    }

    public void sendAiolos4OidDataWithClick(String position, String oid) {
        if (!TextUtils.isEmpty(oid)) {
            AiolosAnalytics.get().recordEvent("ad_oid_click", position, oid);
        }
    }

    public void doActionWithParentVerified(String adType, String openType, String appLink, String adId,
                                           String isSystemBrowser, String imageUrl, String miniProgramPath,
                                           boolean webIsLandscape, boolean webIsShareEntrance) {
        // An empty openType, or one that BusinessAdUtil reads as no action, returns here without
        // opening anything.
        if (TextUtils.isEmpty(openType) || BusinessAdUtil.isNoAction(openType)) {
            return;
        }
        if (BusinessAdUtil.isDownloadAction(openType)) {
            // When launchApp returns false, for example when the app is not installed, the market
            // page for the same appLink opens instead.
            if (!ApkUtil.launchApp(appLink)) {
                MarketManager.getInstance().openDownloadMarket(appLink);
            }
        } else {
            // Every open type other than download goes to the ad web page, which receives
            // isSystemBrowser to choose the browser.
            AdDispatcher.getInstance().openAdWeb(adType, appLink, adId, imageUrl, isSystemBrowser, webIsLandscape, webIsShareEntrance);
        }
    }
}
