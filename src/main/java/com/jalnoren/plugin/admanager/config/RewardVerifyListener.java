/*
 * Handles the result of the parent check that showAd asks for on mobile data: a pass plays the
 * reward video, and a failure or timeout is ignored.
 */
package com.jalnoren.plugin.admanager.config;

import com.jalnoren.listeners.VerifyListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 家长验证反馈
 */
public final class RewardVerifyListener implements VerifyListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    RewardVerifyListener() {
    }

    @Override
    public void verifySuccessful() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "verifySuccessful()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Plays only a ready ad, with an earlier video's reward cleared, as showAd does.
        if (RewardVideoManager.INSTANCE.isAdReady()) {
            RewardVideoManager.INSTANCE.setAwarded(false);
            com.jalnoren.plugin.admanager.banner.RewardVideoManager.INSTANCE.showAd();
        }
    }

    @Override
    public void verifyFailure(boolean isOvertime) {
    }
}
