/*
 * Forwards base-library info logs to LogUtil with the same tag and message.
 */
package com.ralbetec.android.base.util;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 基础库日志，交给 {@link LogUtil}
 */
public class L {

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }
}
