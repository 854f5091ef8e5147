/*
 * Wraps the base module's toast calls and keeps the last text and its estimated end time in two
 * static fields. showToast* record the text and always show it. toast* first ask isShowing and
 * skip a repeat that is still on screen. The 2000 and 3500 ms estimates match Android's short and
 * long toast lengths.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：showToast* 总是显示；toast* 在同一文字的提示还在显示时不再显示
 */
public class ToastUtil {

    private static final long SHORT_MILLIS = 2000;

    private static final long LONG_MILLIS = 3500;

    private static String lastText;

    private static long lastUntil;

    public static void showToastShort(String text) {
        shown(text, SHORT_MILLIS);
        com.ralbetec.jalnoren.utils.ToastUtil.showToastShort(text);
    }

    public static void showToastLong(String text) {
        shown(text, LONG_MILLIS);
        com.ralbetec.jalnoren.utils.ToastUtil.showToastLong(text);
    }

    /**
     * 屏幕底部的短提示
     */
    public static void showToastInBottom(String text) {
        showToastShort(text);
    }

    public static void toastShort(String text) {
        if (!isShowing(text)) {
            showToastShort(text);
        }
    }

    public static void toastLong(String text) {
        if (!isShowing(text)) {
            showToastLong(text);
        }
    }

    private static boolean isShowing(String text) {
        // Example: toastShort("A") at 0 ms lasts until 2000, so "A" at 1500 is skipped and "A" at
        // 2100 is shown. "B" at 500 replaces lastText, so "A" at 600 shows again. Null text always
        // shows.
        return text != null && text.equals(lastText) && System.currentTimeMillis() < lastUntil;
    }

    private static void shown(String text, long millis) {
        lastText = text;
        lastUntil = System.currentTimeMillis() + millis;
    }

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showToast(Context context, int resId, int duration) {
        if (duration == Toast.LENGTH_LONG) {
            showToastLong(context.getString(resId));
        } else {
            showToastShort(context.getString(resId));
        }
    }
}
