package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * A screen-scaled layout group (design units through LayoutUtil); the children are placed by
 * RelativeLayout rules, since the constraint-layout library is not in the build
 */
public class AutoConstraintLayout extends AutoRelativeLayout {

    public AutoConstraintLayout(Context context) {
        super(context);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
