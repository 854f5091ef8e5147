/*
 * Second splash system with type 2. While its view is shown it sets skipStartup, so the
 * hot-loading tasks return early. On release it passes local data to BBAdSystemPao and clears the
 * flag again.
 */
package com.jalnoren.plugin.startupview.hotloading

import com.jalnoren.plugins.pao.BBAdSystemPao

/**
 * 描述：第二开屏系统
 */
class SecondStartupSystem(
    private val closeListen: () -> Unit,
) : BaseStartupSystem(closeListen) {

    private var systemType2: Int = 2

    override fun showView() {
        super.showView()
        HotLoadingLogic.setSkipStartup(true)
    }

    override fun setSystemType(systemType: Int) {
        systemType2 = systemType
    }

    override fun getSystemType(): Int {
        return systemType2
    }

    override fun releaseScreen() {
        super.releaseScreen()
        BBAdSystemPao.handleLocalData("1")
        HotLoadingLogic.setSkipStartup(false)
    }
}
