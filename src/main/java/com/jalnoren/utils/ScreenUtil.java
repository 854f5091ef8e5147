/*
 * Reads the orientation from the Application's current resource configuration on every call.
 */
package com.jalnoren.utils;

import android.content.res.Configuration;

import com.jalnoren.app.App;

/**
 * 屏幕方向
 */
public class ScreenUtil {

    public static boolean isOrientationLandscape() {
        return App.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
