/*
 * Landscape version of the active page: it changes only the orientation request, which follows the
 * device sensor in either landscape direction.
 */
package com.jalnoren.activity;

import android.content.pm.ActivityInfo;

/**
 * 横屏的活动网页页面
 */
public class CommonActivePageLandscapeActivity extends CommonActivePageActivity {

    @Override
    public void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
