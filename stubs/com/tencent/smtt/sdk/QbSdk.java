package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Tencent X5 (TBS) SDK's set-up class. The X5 core is not served, so there is no core
 * to load: initialisation keeps the settings and reports that the X5 core did not load, and the web
 * views hand on to the system web view, as the SDK does when its core is missing.
 */
public class QbSdk {

    private static Map<String, Object> settings;

    public interface PreInitCallback {
        void onViewInitFinished(boolean success);

        void onCoreInitFinished();
    }

    public static void initTbsSettings(Map<String, Object> map) {
        settings = map;
    }

    /**
     * Answers at once and always with false; the SDK answers later, after trying to load its core.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
