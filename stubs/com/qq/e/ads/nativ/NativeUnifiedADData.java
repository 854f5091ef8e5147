package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * Stand-in for the Tencent GDT ad SDK's native ad (an outside ad service that is not rebuilt): only
 * the type; the stand-in loads none.
 */
public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getImgUrl();

    String getIconUrl();

    boolean isAppAd();

    int getAppStatus();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                      List<View> clickViews);

    void setNativeAdEventListener(NativeADEventListener listener);

    void destroy();
}
