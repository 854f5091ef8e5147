package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

/**
 * Stand-in for the Tencent GDT ad SDK's rewarded video (an outside ad service that is not rebuilt):
 * a load answers "no ad" (code and message) through the listener's onError; nothing is cached, so
 * there is nothing to show.
 */
public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdError.answerNoAd(() -> listener.onError(AdError.NO_AD));
    }

    public VideoAdValidity checkValidity() {
        return VideoAdValidity.NONE_CACHE;
    }

    public void showAD() {
    }
}
