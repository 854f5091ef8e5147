/*
 * An engine's view follows its host Activity's lifecycle. The host forwards each Activity
 * callback, activity results, new intents and memory warnings to it, and release is the separate
 * call that lets go of the view.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.app.Activity;
import android.content.Intent;

/**
 * 引擎的视图，随页面的生命周期运行
 */
public interface IEngineView {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onLowMemory();

    void onTrimMemory(int level);

    void release();
}
