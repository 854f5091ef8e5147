/*
 * Gives a text view a fixed drop shadow from either constructor.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 带文字阴影的按钮文字
 */
public class AutoShadowTextView extends AutoTextView {

    public AutoShadowTextView(Context context) {
        this(context, null);
    }

    public AutoShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The shadow has blur radius 2, an offset of 2 downward and translucent black colour. The
        // one-argument constructor reaches it through this one.
        setShadowLayer(2f, 0f, 2f, 0x66000000);
    }
}
