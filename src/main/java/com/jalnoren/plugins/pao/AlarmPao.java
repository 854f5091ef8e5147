package com.jalnoren.plugins.pao;

/**
 * 宝宝闹钟插件的代理。闹钟插件不在应用里（没有它的代码），所以像插件不存在时一样：不提醒
 */
public class AlarmPao extends BasePao {

    /**
     * @param alarmState 1 刷牙，2 吃饭，3 午休
     */
    public static void showHint(String alarmState) {
    }
}
