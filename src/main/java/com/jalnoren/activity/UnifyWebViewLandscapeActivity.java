package com.jalnoren.activity;

import android.content.pm.ActivityInfo;

/**
 * 横屏的网页页面
 */
public class UnifyWebViewLandscapeActivity extends BaseUnifyWebViewActivity {

    @Override
    public void setScreenRotation() {
        // Locks the page to landscape and follows the sensor between both landscape directions.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
