/*
 * Lets a window draw into the display cutout and caches the cutout size in the static notchSize,
 * which all the getters read. openNotchSupport must run before layout, and updateCutModeHeight
 * only once the decor view is attached. Until then, and always below Android P, the size stays 0.
 * The Context parameters are not used.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * 刘海屏：允许内容画到刘海区域，并记下刘海的尺寸（像素）
 */
public class NotchScreenUtil {

    private static int notchSize;

    /**
     * 让窗口内容延伸到刘海区域（Android P 及以上）
     */
    public static void openNotchSupport(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 窗口附着后读出刘海尺寸：安全区在四边中最大的那一边
     */
    public static void updateCutModeHeight(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Null before the window is attached; in that case the earlier size is kept.
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            // Example: portrait with a top inset of 80 px gives 80, and a landscape left inset of
            // 80 also gives 80.
            notchSize = Math.max(Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()),
                    Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()));
        }
    }

    /**
     * 刘海尺寸（像素），没有刘海为 0
     */
    public static int getNotchSize(Context context) {
        return notchSize;
    }

    /**
     * 刘海尺寸（设计单位）
     */
    public static int getNotchUnitSize(Context context) {
        // Example: 80 px with a unit size of 2.0 gives 40.
        return Math.round(getNotchSize(context) / AutoLayout.getUnitSize());
    }

    public static boolean hasNotch(Context context) {
        return notchSize > 0;
    }
}
