package com.jalnoren.plugins.interfaces;

/**
 * 使用时长计时插件
 */
public interface ITimer {

    void startTime();

    void stopTime();
}
