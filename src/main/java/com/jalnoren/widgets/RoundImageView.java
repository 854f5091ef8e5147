/*
 * Thin subclass: all rounding comes from AutoRoundImageView. The two constructors cover creation
 * in code and inflation from XML.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;

/**
 * 圆角图片（AutoRoundImageView）
 */
public class RoundImageView extends AutoRoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
