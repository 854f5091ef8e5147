package com.ralbetec.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToastShort(String text) {
        Toast.makeText(BBHelper.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
