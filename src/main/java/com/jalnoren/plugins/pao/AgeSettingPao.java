/*
 * Looks up the AgeSetting plugin on each call and asks it only when present.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAgeSetting;

/**
 * 年龄设置插件的代理；插件不在应用里时不算低龄
 */
public class AgeSettingPao extends BasePao {

    public static boolean isLowAge() {
        IAgeSetting plugin = getPlugin("AgeSetting");
        return plugin != null && plugin.isLowAge();
    }
}
