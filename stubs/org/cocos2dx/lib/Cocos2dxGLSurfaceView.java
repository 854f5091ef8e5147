/*
 * Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): a plain view where the GL surface would be.
 * It keeps the renderer it is given and runs queued events on the main thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    private Cocos2dxRenderer renderer;

    private boolean paused = true;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x20, 0x60, 0x40));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Ignored here; no EGL configuration is chosen from these sizes.
     */
    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        this.renderer = renderer;
    }

    public void queueEvent(Runnable runnable) {
        post(runnable);
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }
}
