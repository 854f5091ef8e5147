/*
 * Gives exit screens an orientation check and a shared failure path.
 */
package com.jalnoren.plugin.shutdown.activity;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ScreenUtil;

/**
 * Base of the exit screens: the layout follows the screen's orientation, and a screen that fails
 * to set itself up closes, back to the game.
 */
public abstract class BaseShutdownActivity extends BaseAppActivity {

    public boolean isOrientationLandscape() {
        return ScreenUtil.isOrientationLandscape();
    }

    public void onInitError(String message) {
        // Logs and finishes, so a screen that cannot set itself up closes and what was below it
        // shows again.
        BBLogUtil.e("shutdown init error: " + message);
        finish();
    }
}
