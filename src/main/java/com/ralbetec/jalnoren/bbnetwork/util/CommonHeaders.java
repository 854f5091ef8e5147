/*
 * Builds the common request headers (app ID, channel, platform, time-zone offset and a debug flag)
 * and merges them into a caller's header map, letting a registered InitCallback see them first.
 * The callback and the debug flag are static and shared by every caller, so setCallback and
 * setDebug must run before addCommonHeaders for their values to count. The same callback also
 * receives the exceptions passed to dispatchUncaughtException.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.InitCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

public class CommonHeaders {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_IS_DEBUG = "IsDebug";
    private static final String KEY_APP_ID = "AppID";
    private static final String KEY_CHANNEL = "AppCHCode";
    private static final String KEY_PLATFORM = "AppPlatForm";
    private static final String KEY_TIME_ZONE = "TimeZone";
    private static InitCallback callback;
    private static boolean debugEnabled;

    private static Map<String, Object> buildCommonHeaders() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], Map.class);
        if (patchProxyResult.isSupported) {
            return (Map<String, Object>) patchProxyResult.result;
        }
        // Values come from ProjectUtil, which caches them, so this map is rebuilt on every call
        // but mostly from cached values.
        HashMap<String, Object> headers = new HashMap<>(64);
        headers.put(KEY_APP_ID, ProjectUtil.getAppId());
        headers.put(KEY_CHANNEL, ProjectUtil.getChannel());
        headers.put(KEY_PLATFORM, ProjectUtil.getPlatform());
        headers.put(KEY_TIME_ZONE, getTimeZoneOffset());
        // Sent as the text "1" or "0", not as a boolean.
        headers.put(KEY_IS_DEBUG, debugEnabled ? "1" : "0");
        return headers;
    }

    public static Map<String, Object> addCommonHeaders(Map<String, Object> headers) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{headers}, null, changeQuickRedirect, true, "do(Map)", new Class[]{Map.class}, Map.class);
        if (patchProxyResult.isSupported) {
            return (Map<String, Object>) patchProxyResult.result;
        }
        Map<String, Object> commonHeaders = buildCommonHeaders();
        // The callback gets the fresh map before the merge, so whatever it puts into that map also
        // ends up in the caller's headers.
        if (callback != null) {
            callback.setCommonHeaderInfo(commonHeaders);
        }
        // A null argument yields a new map; otherwise the caller's own map is modified in place
        // and returned.
        if (headers == null) {
            headers = new HashMap<>(64);
        }
        // putAll lets a common header replace a caller entry that has the same key.
        headers.putAll(commonHeaders);
        Iterator<Map.Entry<String, Object>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            Object value = entry.getValue();
            // A null value is removed here. String.valueOf then turns it into "null", which is not
            // empty, so the next check only removes values whose text is empty, such as "".
            if (value == null) {
                iterator.remove();
            }
            if (TextUtils.isEmpty(String.valueOf(value))) {
                iterator.remove();
            }
        }
        return headers;
    }

    public static void setCallback(InitCallback callback) {
        CommonHeaders.callback = callback;
    }

    public static InitCallback getCallback() {
        return callback;
    }

    public static void dispatchUncaughtException(String message, Throwable e) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message, e}, null, changeQuickRedirect, true, "do(String,Throwable)", new Class[]{String.class, Throwable.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Without a registered callback the exception is dropped silently.
        if (callback != null) {
            callback.uncaughtException(message, e);
        }
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void setDebug(boolean debug) {
        CommonHeaders.debugEnabled = debug;
    }

    public static String getTimeZoneOffset() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()", new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        TimeZone timeZone = TimeZone.getDefault();
        // getRawOffset is in milliseconds and ignores daylight saving; dividing by 1000 gives
        // seconds, so UTC+8 gives 28800000 / 1000 = "28800" and UTC-5 gives "-18000".
        long timeZoneOffset = timeZone.getRawOffset() / 1000;
        return timeZoneOffset + "";
    }

}
