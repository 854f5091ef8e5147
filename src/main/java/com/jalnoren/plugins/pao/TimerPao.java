package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ITimer;

/**
 * 计时插件的代理；插件不在应用里时什么也不做
 */
public class TimerPao extends BasePao {

    public static void startTime() {
        ITimer plugin = getPlugin("Timer");
        if (plugin != null) {
            plugin.startTime();
        }
    }

    public static void stopTime() {
        ITimer plugin = getPlugin("Timer");
        if (plugin != null) {
            plugin.stopTime();
        }
    }
}
