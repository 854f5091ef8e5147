/*
 * Writes log lines to logcat. log joins the message and the arguments into one line, turns
 * arguments into JSON when flag has 0x40, and builds the tag from fixParams. json and xml print a
 * single value under a given tag. All three go through print, which picks the level from flag and
 * adds a border when asked.
 */
package com.ralbetec.jalnoren.log;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.List;

/**
 * 日志输出：flag 的低 3 位为 android.util.Log 级别，0x20 加边框，0x40 为 Json
 */
final class LogUtil {

    private static final String DEFAULT_TAG = "BBLog";

    private static final String BORDER = "────────────────────────────────────────";

    private LogUtil() {
    }

    /**
     * @param shouldIntercept 为 true 时只在调试模式输出
     * @param message         日志前缀，可为 null
     * @param fixParams       标签，第一个作为 tag
     */
    static void log(boolean shouldIntercept, int flag, String message, List<String> fixParams, Object... args) {
        // When BBHelper.isDebug() is false, intercepted calls are dropped before any text is
        // built.
        if (shouldIntercept && !BBHelper.isDebug()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(message)) {
            text.append(message);
        }
        for (Object arg : args) {
            // A space goes only between parts. For example, message "load" with args 1 and 2 gives
            // "load 1 2". With no message, the first argument starts the line.
            if (text.length() > 0) {
                text.append(' ');
            }
            // toJson leaves strings as they are, so only non-string arguments go through Gson.
            text.append((flag & 0x40) != 0 ? toJson(arg) : String.valueOf(arg));
        }
        String tag = DEFAULT_TAG;
        if (fixParams != null && !fixParams.isEmpty()) {
            // All fix params are joined. For example, [net, login] gives the tag "net|login".
            tag = TextUtils.join("|", fixParams);
        }
        print(flag, tag, text.toString());
    }

    static void json(int flag, String tag, Object jsonOrObject) {
        print(flag, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, toJson(jsonOrObject));
    }

    static void xml(int flag, String tag, String xml) {
        print(flag, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, xml);
    }

    private static String toJson(Object value) {
        return value instanceof String ? (String) value : new Gson().toJson(value);
    }

    private static void print(int flag, String tag, String text) {
        int level = flag & 0x07;
        // Low bits below VERBOSE (2), such as 0 or 1, print at DEBUG.
        if (level < Log.VERBOSE) {
            level = Log.DEBUG;
        }
        if ((flag & 0x20) != 0) {
            // The border is placed on its own line above and below the text.
            text = BORDER + "\n" + text + "\n" + BORDER;
        }
        Log.println(level, tag, text);
    }
}
