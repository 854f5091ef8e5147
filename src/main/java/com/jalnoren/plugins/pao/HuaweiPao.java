/*
 * Returns the plugin registered as "Huawei", typed as IUpdate, or null when it is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IUpdate;

/**
 * 华为插件的代理；插件不在应用里时为 null（调用方改用自己的实现）
 */
public class HuaweiPao extends BasePao {

    public static IUpdate getHuaweiPayPlugin() {
        return getPlugin("Huawei");
    }
}
