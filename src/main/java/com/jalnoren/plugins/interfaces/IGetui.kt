package com.jalnoren.plugins.interfaces

import android.content.Intent

/**
 * 个推插件
 */
interface IGetui {

    /**
     * 启动页收到的 Intent（推送点击带来的参数）
     */
    fun startSplashAct(intent: Intent?)
}
