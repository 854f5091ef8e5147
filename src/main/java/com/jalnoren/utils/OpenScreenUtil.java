/*
 * Widens the right margin of a splash-screen view by the cached notch size.
 */
package com.jalnoren.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 开屏页的适配
 */
public class OpenScreenUtil {

    /**
     * 跳过按钮与刘海屏的适配：有刘海时按钮右移出刘海区域
     */
    public static void adapterSkit(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int notch = NotchScreenUtil.getNotchSize(view.getContext());
        if (notch > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Each call adds the size again: a 30 px margin with an 80 px notch becomes 110, then
            // 190 on a second call. A notch of 0, not yet measured, changes nothing.
            params.rightMargin += notch;
            view.setLayoutParams(params);
        }
    }
}
