/*
 * Installs ShanyanLoginModule under ShanyanLoginManager's module name and then starts
 * OneKeyLoginManager. Only when init reports INIT_SUCCESS does it prefetch the phone info; until
 * that prefetch succeeds, ShanyanLoginImpl.autoLogin has no number and tells the listener to
 * switch.
 */
package com.ralbetec.jalnoren.account.shanyan

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 闪验初始化：注册一键登录模块，启动运营商 SDK，启动成功后预取本机号码
 */
object ShanyanLoginHelper {

    fun init() {
        ModuleManager.replaceModule(ShanyanLoginManager.MODULE_NAME, ShanyanLoginModule())
        OneKeyLoginManager.getInstance().init(BBHelper.getAppContext()) { code, result ->
            LogUtil.i("OneKeyManager", "init: code($code),info($result)")
            if (code == ShanyanLoginConfig.INIT_SUCCESS) {
                ShanyanLoginImpl.getPhoneInfo()
            }
        }
    }
}
