/*
 * Stand-in for com.superdo.magina.autolayout.widget.AutoLinearLayout of the vendor screen-scaling layout library
 * (served by no registry): a plain LinearLayout whose constructors call init(context, attrs), the hook that
 * subclasses extend to read their attributes. Sizes in design units are set through LayoutUtil.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
    }
}
