/*
 * Game home activity that marks itself as the app's main activity. It forwards each lifecycle,
 * window, permission, result and back event to AppModuleManager so plugins can react to the home
 * page.
 */
package com.ralbetec.jalnoren;

import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 主页面：运行游戏（{@link EngineActivity}），并把首页的生命周期分发给各插件
 */
public class Main extends EngineActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs after super.onCreate, so the page reaches App, AppGlobal and the
        // plugin manager only after the parent setup has finished.
        App.get().mainActivity = this;
        AppGlobal.hasMain = true;
        AppModuleManager.get().setHomePage(getClass().getName(), this);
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
        // Every resume also counts as a show, reported right after onHomePageResume.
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
        // Plugins are told before the reference is cleared and before super.onDestroy, so they can
        // still use the page. Passing null then drops the manager's hold on this activity.
        AppModuleManager.get().onHomePageDestroy();
        AppModuleManager.get().setHomePage(getClass().getName(), null);
        AppGlobal.hasMain = false;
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppModuleManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppModuleManager.get().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A true return means a plugin consumed the back press, and the default handling, which
        // normally finishes the activity, is skipped.
        if (!AppModuleManager.get().onHomePageBackPressed()) {
            super.onBackPressed();
        }
    }
}
