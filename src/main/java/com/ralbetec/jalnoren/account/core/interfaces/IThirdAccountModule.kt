/*
 * Single entry point shared by the third-party login modules; results come back through the
 * listener.
 */
package com.ralbetec.jalnoren.account.core.interfaces

import android.app.Activity

/**
 * 第三方帐号 SDK：授权当前设备上登录的帐号
 */
interface IThirdAccountModule {

    fun thirdAccountCheck(context: Activity, checkLinstener: IThirdAccountCheckLinstener)
}
