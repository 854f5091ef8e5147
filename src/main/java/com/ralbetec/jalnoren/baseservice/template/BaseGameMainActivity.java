/*
 * Makes a game activity act as the app's home page. It registers itself with AppModuleManager on
 * create and clears that entry on destroy. It also reports each lifecycle step, window attach and
 * detach, and back presses to the manager, after the engine handling inherited from
 * BaseGameActivity except on destroy.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.homepage.OnHomePageShowListener;

/**
 * Describe:游戏内主页面的Activity模板，实现了OnHomePageShowListener接口和生命周期，使用{@link com.ralbetec.jalnoren.baseservice.AppModuleManager}来分发生命周期
 */
public abstract class BaseGameMainActivity extends BaseGameActivity implements OnHomePageShowListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The entry is keyed by the runtime class name, so each concrete subclass has its own
        // entry; onDestroy clears the same key with null.
        AppModuleManager.get().setHomePage(this.getClass().getName(), this);
        AppModuleManager.get().onHomePageCreate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppModuleManager.get().onHomePageStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        AppModuleManager.get().onHomePageResume();
        // Resume and show are both reported on every resume, including returns from another
        // screen.
        AppModuleManager.get().onHomePageShow();
    }


    @Override
    public void onPause() {
        super.onPause();
        AppModuleManager.get().onHomePagePause();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppModuleManager.get().onHomePageStop();
    }


    @Override
    public void onDestroy() {
        // The manager is notified and the entry cleared before super.onDestroy, which is where the
        // engine view is destroyed.
        AppModuleManager.get().onHomePageDestroy();
        AppModuleManager.get().setHomePage(this.getClass().getName(), null);
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppModuleManager.get().onHomePageAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppModuleManager.get().onHomePageDetachedFromWindow();
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // For the back key, the manager's return value is the result; every other key is left
            // unintercepted.
            return AppModuleManager.get().onHomePageBackPressed();
        }
        return false;
    }
}
