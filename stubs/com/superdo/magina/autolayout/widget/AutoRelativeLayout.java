/*
 * Stand-in for com.superdo.magina.autolayout.widget.AutoRelativeLayout of the vendor screen-scaling layout library
 * (served by no registry): a plain RelativeLayout whose constructors call init(context, attrs), the hook that
 * subclasses extend to read their attributes. Sizes in design units are set through LayoutUtil.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
    }
}
