package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the Pangle (ByteDance open ad) SDK's template (express) ad (an outside ad service
 * that is not rebuilt): only the type; the stand-in loads none.
 */
public interface TTNativeExpressAd {

    void render();

    void destroy();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    DislikeInfo getDislikeInfo();

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    interface DislikeInfo {
        List<Object> getFilterWords();
    }
}
