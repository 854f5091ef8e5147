package com.huawei.hms.ads.banner;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Huawei Ads Kit BannerView (an outside ad service that is not rebuilt): a plain
 * empty view that shows no ad.
 */
public class BannerView extends View {

    public BannerView(Context context) {
        super(context);
    }
}
