/*
 * Reads and writes strings in private SharedPreferences files that are chosen by name on each
 * call.
 */
package com.ralbetec.jalnoren.pay.http.util;

import android.content.Context;

/** Strings kept in the engine's SharedPreferences files. */
public final class SpHelper {
    private SpHelper() {
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // crash right after this may lose the value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
