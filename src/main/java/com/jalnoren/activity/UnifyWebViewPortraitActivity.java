package com.jalnoren.activity;

import android.content.pm.ActivityInfo;

/**
 * 竖屏的网页页面
 */
public class UnifyWebViewPortraitActivity extends BaseUnifyWebViewActivity {

    @Override
    public void setScreenRotation() {
        // Locks the page to portrait and follows the sensor between upright and upside-down.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
}
