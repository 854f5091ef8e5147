/*
 * The Kuaishou native ad interface declares many more methods than these few.
 */
package com.kwad.sdk.api;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's native ad (an outside ad service that is not rebuilt): only
 * the type; the stand-in loads none.
 */
public interface KsNativeAd {

    List<KsImage> getImageList();

    String getAppIconUrl();

    String getAppName();

    String getAdDescription();

    int getInteractionType();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
