package com.baidu.mobads.sdk.api;

import android.view.View;

/**
 * Stand-in for the Baidu Mobads SDK's native ad (an outside ad service that is not rebuilt): only
 * the type; the stand-in loads none.
 */
public interface NativeResponse {

    String getTitle();

    String getDesc();

    String getImageUrl();

    String getIconUrl();

    boolean isNeedDownloadApp();

    void registerViewForInteraction(View view, AdInteractionListener listener);

    void handleClick(View view, boolean useDownloadFrame);

    interface AdInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();
    }
}
