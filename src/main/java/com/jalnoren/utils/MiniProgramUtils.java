/*
 * Always logs and returns false, whatever the arguments, so callers must handle the case where
 * nothing opens.
 */
package com.jalnoren.utils;

import android.content.Context;

/**
 * 微信小程序
 */
public class MiniProgramUtils {

    /**
     * 打开微信小程序。微信的开放 SDK 不在应用里，所以打不开，返回 false
     */
    public static boolean openMiniProgram(Context context, int type, String wechatAppId, String miniId, String path) {
        BBLogUtil.e("openMiniProgram " + miniId + ": no WeChat SDK in the app");
        return false;
    }
}
