/*
 * Singleton facade that looks up the module by MODULE_NAME on every call and forwards to it, so a
 * module registered later is still found.
 */
package com.ralbetec.jalnoren.account.core.manager

import android.content.Context
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginModule
import com.ralbetec.jalnoren.base.ModuleManager

/**
 * 本机号一键登录模块（闪验）的入口；模块没有注册时，一键登录直接换其他方式
 */
class ShanyanLoginManager private constructor() : IShanyanLoginModule {

    private fun module(): IShanyanLoginModule? = ModuleManager.getModule(MODULE_NAME, IShanyanLoginModule::class.java)

    override fun getPhoneInfo() {
        module()?.getPhoneInfo()
    }

    override fun autoLogin(context: Context, style: Int, listener: IShanyanLoginListener) {
        // With no module, the safe call yields null, so the elvis branch tells the listener to
        // switch to another login method.
        module()?.autoLogin(context, style, listener) ?: listener.swith()
    }

    companion object {
        const val MODULE_NAME = "SDK_ShanyanLogin"
        private val INSTANCE = ShanyanLoginManager()

        @JvmStatic
        fun get() = INSTANCE
    }
}
