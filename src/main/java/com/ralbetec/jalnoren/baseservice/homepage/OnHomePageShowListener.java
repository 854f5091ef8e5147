/*
 * Receives the home page's lifecycle and its window attach and detach events, and gets a chance to
 * consume key events; onInterceptKeyEvent returns true when it has handled the key.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 首页的生命周期
 */
public interface OnHomePageShowListener {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onAttachedToWindow();

    void onDetachedFromWindow();

    /**
     * @return true 表示按键已处理
     */
    boolean onInterceptKeyEvent(KeyEvent event);
}
