/*
 * Shows a short toast from a string resource or from text, right away on the calling thread,
 * without posting to the main looper.
 */
package com.ralbetec.jalnoren.verify.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 验证页的提示
 */
public class ToastUtils {

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
