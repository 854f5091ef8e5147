package com.jalnoren.plugins.interfaces

import android.content.Intent

/**
 * FCM 推送插件
 */
interface IFcmPush {

    /**
     * 启动页收到的 Intent（推送点击带来的参数）
     */
    fun startSplashAct(intent: Intent?)
}
