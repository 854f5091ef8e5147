/*
 * Abstract RelativeLayout base for engine views. It keeps a portrait/landscape flag that the UI
 * layer sets and other layers read. It gives empty defaults for the IEngineView callbacks
 * (release, memory trimming, new intent and activity result), so subclasses override only the ones
 * they need.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseEngineView extends RelativeLayout implements IEngineView {

    public BaseEngineView(Context context) {
        super(context);
    }

    public BaseEngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEngineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This constructor calls the four-argument View constructor, which exists only from API level
     * 21.
     */
    public BaseEngineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 是否是竖版
     */
    private boolean isPort;

    /**
     * 设置是否是竖版，UI层调用
     * @param isPort true：竖版，false：横版
     */
    public void setScreenOrientation(boolean isPort) {
        this.isPort = isPort;
    }

    /**
     * 是否是竖版，BLL层调用
     */
    public boolean isPort() {
        // The flag starts as false (landscape) until setScreenOrientation is called.
        return isPort;
    }

    /**
     * These callbacks do nothing here; a subclass that holds resources must override release
     * itself.
     */
    @Override
    public void release() {
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }


    @Override
    public void onNewIntent(Intent intent){};


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
