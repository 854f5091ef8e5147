package com.jalnoren.plugin.admanager.config;

import com.jalnoren.listeners.VerifyListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 家长验证反馈
 */
public final class RewardVerifyListener implements VerifyListener {

    /**
     * Used when the parent verification shown on mobile data succeeds.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    RewardVerifyListener() {
    }

    @Override
    public void verifySuccessful() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "verifySuccessful()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Goes straight to the banner-package manager and skips the availability and readiness
        // checks in showAd.
        com.jalnoren.plugin.admanager.banner.RewardVideoManager.INSTANCE.showAd();
    }

    @Override
    public void verifyFailure(boolean isOvertime) {
    }
}
