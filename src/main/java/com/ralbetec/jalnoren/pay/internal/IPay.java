/*
 * The contract each pay platform implements. pay starts the payment; exiting, activity results and
 * login have defaults for platforms that need nothing extra.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.pay.ExitCallback;

import java.util.Map;

/** One platform's payment; its result goes to PayGlobalController.requestHandleResult. */
public interface IPay {
    /**
     * Takes the map built by that platform's AbstractPayParams.
     */
    void pay(Map<String, Object> params);

    /**
     * By default the app exits at once through the callback; a null callback does nothing.
     */
    default void exitApp(Activity activity, ExitCallback exitCallback) {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
    }

    /**
     * Empty by default; platforms that return through activity results override it.
     */
    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Platforms with an account of their own log in first; the others answer null. */
    default void login(IResultCallback callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
