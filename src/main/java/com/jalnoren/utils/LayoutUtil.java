/*
 * Forwards the four padding values unchanged to the autolayout library's setViewPadding.
 */
package com.jalnoren.utils;

import android.view.View;

/**
 * 按设计尺寸设置视图的内边距
 */
public class LayoutUtil {

    public static void initPadding(View view, float left, float top, float right, float bottom) {
        com.superdo.magina.autolayout.util.LayoutUtil.setViewPadding(view, left, top, right, bottom);
    }
}
