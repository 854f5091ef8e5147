package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugin.babybusad.data.AdDispatcher;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.ralbetec.jalnoren.bbmarket.MarketManager;

/**
 * Opens the target of a self-ad after the parental gate: an app (opened when installed, else its
 * market page) or a web page (the web ad page, or the system browser)
 */
public class AppAdManager {

    private static final AppAdManager INSTANCE = new AppAdManager();

    public static AppAdManager get() {
        return INSTANCE;
    }

    public void doActionWithParentVerified(final String adType, final String openType, final String appLink, final String adId,
                                           final String isSystemBrowser, final String imageUrl, String miniProgramPath,
                                           final boolean webIsLandscape, final boolean webIsShareEntrance) {
        if (TextUtils.isEmpty(openType) || "0".equals(openType)) {
            return;
        }
        VerifyPao.showVerify(1, 8018, adType, new VerifyListener() {
            @Override
            public void verifySuccessful() {
                if (BusinessAdUtil.isDownloadAction(openType)) {
                    if (!ApkUtil.launchApp(appLink)) {
                        MarketManager.getInstance().openDownloadMarket(appLink);
                    }
                } else {
                    AdDispatcher.getInstance().openAdWeb(adType, appLink, adId, imageUrl, isSystemBrowser, webIsLandscape, webIsShareEntrance);
                }
            }

            @Override
            public void verifyFailure(boolean flag) {
            }
        });
    }
}
