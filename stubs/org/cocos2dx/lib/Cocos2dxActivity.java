/*
 * Stand-in for the Cocos2d-x engine's Java host (org.cocos2dx.lib), which is not served anywhere and whose
 * native game library is not in the repo. No renderer: the "GL surface" is a plain view, and work queued for
 * the GL thread runs on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the engine, no native library is loaded and no helper is set up; only the view is
        // built.
        init();
    }

    /**
     * Builds the view tree with the game surface; subclasses lay it out.
     */
    public void init() {
        mGLSurfaceView = onCreateView();
        setContentView(mGLSurfaceView);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        if (mGLSurfaceView != null) {
            mGLSurfaceView.queueEvent(runnable);
        } else {
            runOnUiThread(runnable);
        }
    }

    protected static boolean isAndroidEmulator() {
        // The robolectric check is not in the engine's test; it makes test runs count as an
        // emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.PRODUCT.contains("sdk");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGLSurfaceView != null) {
            mGLSurfaceView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mGLSurfaceView != null) {
            mGLSurfaceView.onPause();
        }
        super.onPause();
    }
}
