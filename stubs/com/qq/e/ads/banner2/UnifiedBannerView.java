package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the Tencent GDT ad SDK's banner view (an outside ad service that is not rebuilt): an
 * empty view; a load answers "no ad" (code and message) through the listener's onNoAD.
 */
public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Ignored here; the SDK reloads the banner every that many seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdError.answerNoAd(() -> listener.onNoAD(AdError.NO_AD));
    }

    public void destroy() {
    }
}
