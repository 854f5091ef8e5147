/*
 * Play timer contract: start and stop counting, query the night rest window, and set the rest and
 * night-rest switches.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 计时（防沉迷、休息提醒）插件
 */
public interface ITimer {

    void startTime();

    void stopTime();

    /**
     * 现在是否在夜间休息时段内
     */
    boolean isSleepTime();

    /**
     * 休息界面开关：关闭后仍计时，但不再提醒和强制休息
     */
    void setRestSwitch(boolean isOn);

    /**
     * 夜间休息开关
     */
    void setEnableNightRest(boolean isOn);
}
