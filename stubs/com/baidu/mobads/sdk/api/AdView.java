package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Baidu Mobads SDK's banner AdView (an outside ad service that is not rebuilt):
 * a plain empty view that shows no ad.
 */
public class AdView extends View {

    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public void destroy() {
    }
}
