/*
 * Keeps the base library's Context and debug flag in static fields. The init methods set them, and
 * the getters return null and false until init has run.
 */
package com.ralbetec.android.base;

import android.app.Application;
import android.content.Context;

/**
 * 基础库的上下文：Application 与调试模式
 */
public class BBModuleManager {

    private static Context context;

    private static boolean debug;

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * 在 Application.attachBaseContext 阶段设置上下文
     */
    public static void initAttachBaseContext(Application application) {
        init(application);
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // Keeps the application context rather than a passed Activity; a null ctx leaves the
            // stored value unchanged.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static void init(Context ctx, boolean isDebug) {
        init(ctx);
        debug = isDebug;
    }
}
