/*
 * Keeps the Application for the rest of the engine and registers one lifecycle callback that tells
 * PayGlobalController when an activity is destroyed, so listeners bound to it are dropped. Call
 * registerLifecycleCallbacks before paying: until then getApplication is null, and LogUtil writes
 * no files.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps the application for the engine and drops the payment listeners of destroyed activities. */
public final class BayBusPayHelper {
    /**
     * Read by LogUtil to find the files directory; null until the first registration.
     */
    private static Application application;

    private BayBusPayHelper() {
    }

    static Application getApplication() {
        return application;
    }

    public static void registerLifecycleCallbacks(Application app) {
        // Registering the same Application again is a no-op, so its callbacks are never added
        // twice. A different Application replaces the field and gets its own callbacks.
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The only event used: it drops the payment listeners tied to this activity.
                PayGlobalController.getInstance().onActivityDestroyed(activity);
            }
        });
    }
}
