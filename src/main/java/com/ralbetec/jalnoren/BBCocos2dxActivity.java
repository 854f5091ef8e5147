/*
 * Puts the engine's GL surface view on screen once Cocos2dxActivity's onCreate has run.
 */
package com.ralbetec.jalnoren;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Cocos2d-x 的宿主页：引擎 {@link #init()} 建好视图后由 {@link #setRootView()} 放入页面
 */
public class BBCocos2dxActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView();
    }

    /**
     * 把 init 建好的视图设为页面内容
     */
    public void setRootView() {
        // A view already attached elsewhere is skipped, because adding a child that already has a
        // parent throws.
        if (mGLSurfaceView != null && mGLSurfaceView.getParent() == null) {
            setContentView(mGLSurfaceView);
        }
    }
}
