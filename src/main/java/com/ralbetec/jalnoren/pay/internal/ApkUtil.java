/*
 * Returns the package name of the given context.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.content.Context;

public final class ApkUtil {
    private ApkUtil() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
