/*
 * Main splash system with type 1. Its release also marks the app as backgrounded, which
 * checkHotLoading needs before it does anything.
 */
package com.jalnoren.plugin.startupview.hotloading

import com.jalnoren.utils.BBLogUtil

/**
 * 描述：主开屏系统
 */
class MainStartupSystem(
    private val closeListen: () -> Unit,
) : BaseStartupSystem(closeListen) {

    /**
     * Separate from the base class field; init sets it to 1.
     */
    private var systemType = 0

    init {
        BBLogUtil.d("STARTUP_TAG", "MainStartupSystem#init")
        systemType = 1
    }

    override fun getSystemType(): Int {
        return systemType
    }

    override fun setSystemType(systemType: Int) {
        this.systemType = systemType
    }

    override fun releaseScreen() {
        super.releaseScreen()
        // APP后台了
        HotLoadingLogic.setAppBackgrounded(true)
    }
}
