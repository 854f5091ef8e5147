/*
 * Adds no behaviour: both constructors forward to FragmentTabHost, and the second one lets the
 * view be inflated from XML.
 */
package com.jalnoren.plugin.membercenter.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * 优惠券页面的分页：每页一个 Fragment，切换时显示对应的页
 */
public class FastFragmentTabHost extends FragmentTabHost {

    public FastFragmentTabHost(Context context) {
        super(context);
    }

    public FastFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
