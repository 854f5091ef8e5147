/*
 * Shows short or long toasts with the application context, posting each one to the main thread so
 * that any thread may call these methods.
 */
package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 提示（在主线程上显示）
 */
public class ToastUtil {

    public static void showToastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        // 没有文字（如未说明原因的支付失败）时不提示
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The text and duration are captured now and shown when the main looper reaches the task.
        HandlerUtil.post(() -> Toast.makeText(BBHelper.getAppContext(), text, duration).show());
    }
}
