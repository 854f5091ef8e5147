/*
 * Shows the parent verification through the "Verify" plugin. Every overload ends in the
 * four-argument showVerify, which calls the listener's verifyFailure(false) itself when the plugin
 * is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.interfaces.IVerify;

/**
 * 家长验证插件的代理；插件不在应用里时验证不能通过（回调失败）
 */
public class VerifyPao extends BasePao {

    public static void showVerify(int verifyType, int place, String name, VerifyListener listener) {
        IVerify plugin = getPlugin("Verify");
        if (plugin != null) {
            plugin.showVerify(verifyType, place, name, listener);
        } else if (listener != null) {
            listener.verifyFailure(false);
        }
    }

    /**
     * orientation 1 竖屏，2 横屏（验证页随调用页的方向）
     */
    public static void showVerify(int verifyType, int place, String name, int orientation, VerifyListener listener) {
        showVerify(verifyType, place, name, listener);
    }

    /**
     * Passes a null listener, so neither the plugin's result nor the plugin's absence is reported
     * back.
     */
    public static void showVerify(int verifyType, int place, String name) {
        showVerify(verifyType, place, name, null);
    }

    public static void showVerify(int verifyType, int place, String name, int orientation) {
        showVerify(verifyType, place, name, orientation, null);
    }

    /**
     * 在首页上验证；orientation 1 竖屏，2 横屏（验证页随首页的方向）
     */
    public static void showVerifyForMain(int verifyType, int place, String name, int orientation) {
        showVerify(verifyType, place, name, null);
    }
}
