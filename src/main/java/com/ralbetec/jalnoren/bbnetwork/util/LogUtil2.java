/*
 * Writes messages and exceptions to Logcat at info level, but only while BBHelper.isDebug() is
 * true; otherwise both methods do nothing. The switch is BBHelper's flag, not
 * CommonHeaders.isDebug.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBHelper;

public class LogUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "[bb-network]";

    public static void logInfo(String msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (BBHelper.isDebug()) {
            Log.i(TAG, msg);
        }
    }

    public static void logException(Throwable e) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, "do(Throwable)", new Class[]{Throwable.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (BBHelper.isDebug()) {
            // The throwable is passed along so that its stack trace is printed with the message.
            Log.i(TAG, e.getMessage(), e);
        }
    }
}
