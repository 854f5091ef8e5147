/*
 * Debug switch that sets HotLoadingLogic's debug mode and stores it under DEBUG_KEY_NAME, the key
 * HotLoadingLogic reads when it is first used, so the choice lasts across restarts.
 */
package com.jalnoren.plugin.startupview.hotloading

import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch

/**
 * @Description 热开屏调试模式开关
 */
class HotLoadingDebugSwitch(name: String) : WidgetSwitch(name) {

    override fun changeSwitch(status: Boolean) {
        HotLoadingLogic.setDebugMode(status)
        // 将调试模式结果持久化
        SpUtil.putBoolean(HotLoadingLogic.DEBUG_KEY_NAME, HotLoadingLogic.isDebugMode())
    }

    override fun getValue(): Boolean {
        return HotLoadingLogic.isDebugMode()
    }
}
