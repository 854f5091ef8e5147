/*
 * Compares the app's current activity with its main activity; the null check keeps a null current
 * activity and a null main activity from counting as a match.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 页面判断
 */
public class ActivityPageUtil {

    /**
     * 当前页面是否计入使用时长：在前台的是首页（游戏）
     */
    public static boolean isUseTimeAct() {
        App app = App.get();
        return app.mainActivity != null && app.curAct == app.mainActivity;
    }
}
