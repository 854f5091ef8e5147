package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent GDT ad SDK's native ad container (an outside ad service that is not
 * rebuilt): a plain frame.
 */
public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
