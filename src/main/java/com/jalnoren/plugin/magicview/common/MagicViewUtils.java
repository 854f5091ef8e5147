/*
 * Both helpers read the App orientation flag at call time, so each result follows the current
 * orientation rather than a stored one.
 */
package com.jalnoren.plugin.magicview.common;

import com.jalnoren.app.App;

/**
 * 魔法视图的小工具
 */
public class MagicViewUtils {

    /**
     * 刘海所在的一侧：竖屏时在上方（1），横屏时在左侧（2）
     */
    public static int getNotchMode() {
        return App.get().isScreenVertical ? 1 : 2;
    }

    /**
     * 统计参数：当前的屏幕方向
     */
    public static String getAnalyticsParams() {
        return App.get().isScreenVertical ? "竖屏" : "横屏";
    }
}
