/*
 * Reports whether a newer version exists and starts the upgrade. Both go to the optional plugin
 * when one is returned, and otherwise to JalnorenUpdatePao.INSTANCE.
 */
package com.jalnoren.managers;

import com.jalnoren.plugins.interfaces.IUpdate;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.HuaweiPao;

public class UpdateManager {

    /**
     * 是否有新版本 true：有新版本 false：没有
     */
    public static boolean isUpdate() {

        // The plugin is looked up again on every call, so the path taken can change between calls.
        IUpdate huaweiPayPlugin = HuaweiPao.getHuaweiPayPlugin();
        if (huaweiPayPlugin != null) {
            return huaweiPayPlugin.isUpdate();
        }

        return JalnorenUpdatePao.INSTANCE.isUpdate();
    }

    /**
     * 调用寶寶巴士APP获取升级
     */
    public static void launchJalnorenUpdate() {
        IUpdate huaweiPayPlugin = HuaweiPao.getHuaweiPayPlugin();
        if (huaweiPayPlugin != null) {
            huaweiPayPlugin.launchJalnorenUpdate();
            return;
        }

        JalnorenUpdatePao.INSTANCE.launchJalnorenUpdate();
    }
}
