/*
 * Starts and stops timing and sets the rest switches through the plugin named by
 * AppModuleName.Timer, which each method looks up again.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.ITimer;

/**
 * 计时插件的代理；插件不在应用里时不计时，也不在睡眠时间
 */
public class TimerPao extends BasePao {

    private static ITimer plugin() {
        return getPlugin(AppModuleName.Timer);
    }

    /**
     * startTime and stopTime are forwarded independently; this class keeps no running flag, so
     * pairing them is left to the caller and the plugin.
     */
    public static void startTime() {
        ITimer plugin = plugin();
        if (plugin != null) {
            plugin.startTime();
        }
    }

    public static void stopTime() {
        ITimer plugin = plugin();
        if (plugin != null) {
            plugin.stopTime();
        }
    }

    public static boolean isSleepTime() {
        ITimer plugin = plugin();
        return plugin != null && plugin.isSleepTime();
    }

    /**
     * Both switches are only passed on; with no plugin the setting is not stored anywhere.
     */
    public static void setRestSwitch(boolean isOn) {
        ITimer plugin = plugin();
        if (plugin != null) {
            plugin.setRestSwitch(isOn);
        }
    }

    public static void setEnableNightRest(boolean isOn) {
        ITimer plugin = plugin();
        if (plugin != null) {
            plugin.setEnableNightRest(isOn);
        }
    }
}
