/*
 * Registers the one-tap login module with the app's module system and acts as its own IShanYan
 * implementation. During SDK initialization it starts ShanyanLoginHelper and the debug panel, but
 * only in the main process and only when ApkUtil.isDomesticChannelInternationalApp() returns
 * false. Each time the app comes to the foreground it calls ShanyanLoginImpl.getPhoneInfo().
 */
package com.jalnoren.plugin.shanyan

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugin.shanyan.debug.ShanyanDebugHelper
import com.jalnoren.plugins.interfaces.IShanYan
import com.jalnoren.utils.ApkUtil
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginHelper
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginImpl
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 一键登录
 */
class PluginShanYan(context: Context) : AppModule<IShanYan>(context), IShanYan {


    override fun getModuleImpl(): IShanYan {
        return this
    }

    override fun getModuleName(): String {
        return AppModuleName.ShanYan
    }

    override fun desc(): String {
        return "闪验组件"
    }

    /**
     * Becomes true only when initSDK gets past both early returns.
     */
    private var initialized = false

    override fun initSDK() {
        // The base class initialization runs before the early returns, so it happens in every
        // process and channel.
        super.initSDK()
        if (!App.get().isMainProcess()) {
            return
        }

        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return
        }
        ShanyanLoginHelper.init()
        ShanyanDebugHelper.instance.showDebugPanel()
        initialized = true
        LogUtil.e(AppModuleName.ShanYan, "PluginShanYan initSDK")
    }

    override fun onAppForeground() {
        super.onAppForeground()
        // This call does not check initialized or the process and channel conditions in initSDK,
        // so it runs on every foreground.
        ShanyanLoginImpl.getPhoneInfo()
    }
}
