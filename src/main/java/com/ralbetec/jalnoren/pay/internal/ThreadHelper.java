/*
 * Lazily creates one Handler on the main looper and posts delayed runnables to it; every post
 * calls init first, so callers need no setup step.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.os.Handler;
import android.os.Looper;

/** Runs the engine's delayed steps (confirm retries, QR polling) on the main thread. */
public final class ThreadHelper {
    private static Handler handler;

    private ThreadHelper() {
    }

    /**
     * Synchronized so that two first callers on different threads cannot each create their own
     * Handler.
     */
    public static synchronized void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static void postUiThread(Runnable runnable, long delayMillis) {
        init();
        handler.postDelayed(runnable, delayMillis);
    }
}
