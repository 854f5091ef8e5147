package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the Tencent GDT ad SDK's native ad loader (an outside ad service that is not
 * rebuilt): a load answers "no ad" (code and message) through the listener's onNoAD.
 */
public class NativeUnifiedAD {

    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    /**
     * The count is ignored; the SDK requests up to that many ads.
     */
    public void loadData(int count) {
        AdError.answerNoAd(() -> listener.onNoAD(AdError.NO_AD));
    }
}
