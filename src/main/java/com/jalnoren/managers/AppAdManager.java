package com.jalnoren.managers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.utils.BusinessAdUtil;

/**
 * Self-ad actions after the parental gate: opens an ad's target, and reports an ad's exposure and
 * click with its order id (oid) by ad position.
 */
public class AppAdManager {

    private static final AppAdManager INSTANCE = new AppAdManager();

    public static AppAdManager get() {
        return INSTANCE;
    }

    public void sendAiolos4OidDataWithExposure(String position, String oid) {
        if (!TextUtils.isEmpty(oid)) {
            AiolosAnalytics.get().recordEvent("ad_oid_exposure", position, oid);
        }
    }

    public void sendAiolos4OidDataWithClick(String position, String oid) {
        if (!TextUtils.isEmpty(oid)) {
            AiolosAnalytics.get().recordEvent("ad_oid_click", position, oid);
        }
    }

    /**
     * Opens the ad's link (the parental gate has been passed): an open type without action opens
     * nothing; the app holds no web page of its own for ads, so the link opens in the browser.
     */
    public void doActionWithParentVerified(String position, String openType, String appLink, String adId,
                                           String isSystemBrowser, String title, String miniProgramPath,
                                           boolean webIsLandscape, boolean webIsShareEntrance) {
        Activity current = App.get().curAct;
        if (BusinessAdUtil.isNoAction(openType) || TextUtils.isEmpty(appLink) || current == null) {
            return;
        }
        current.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
    }
}
