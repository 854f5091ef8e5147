/*
 * Log helpers: one renders an object as JSON with Gson, the other logs the current call stack.
 */
package com.ralbetec.jalnoren.pay.internal;

import com.google.gson.Gson;

public final class Utils {
    private Utils() {
    }

    /** The object as JSON, for the log. */
    public static String objectToString(Object object) {
        try {
            return new Gson().toJson(object);
        } catch (Exception e) {
            // When Gson throws while serialising, the object's own toString text is logged
            // instead.
            return String.valueOf(object);
        }
    }

    /** Logs where the current call came from. */
    public static void printStackTrace() {
        LogUtil.i(android.util.Log.getStackTraceString(new Throwable("call stack")));
    }
}
