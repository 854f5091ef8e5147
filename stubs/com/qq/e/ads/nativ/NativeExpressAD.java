package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Stand-in for the Tencent GDT ad SDK's template ad loader (an outside ad service that is not
 * rebuilt): a load answers "no ad" (code and message) through the listener's onNoAD.
 */
public class NativeExpressAD {

    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    /**
     * The count is ignored; the SDK requests up to that many template ads.
     */
    public void loadAD(int count) {
        AdError.answerNoAd(() -> listener.onNoAD(AdError.NO_AD));
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
