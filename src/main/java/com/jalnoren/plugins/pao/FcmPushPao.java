/*
 * Hands the launching intent to the "FcmPush" plugin to start the splash screen, and drops the
 * intent when the plugin is absent.
 */
package com.jalnoren.plugins.pao;

import android.content.Intent;

import com.jalnoren.plugins.interfaces.IFcmPush;

/**
 * FCM 推送插件的代理，插件不存在时什么也不做
 */
public class FcmPushPao extends BasePao {

    public static void startSplashAct(Intent intent) {
        IFcmPush plugin = getPlugin("FcmPush");
        if (plugin != null) {
            plugin.startSplashAct(intent);
        }
    }
}
