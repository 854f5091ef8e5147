/*
 * Keeps the phone info prefetched by getPhoneInfo and uses it in autoLogin to choose between
 * opening OneKeyLoginActivity and asking the listener to switch. The listener is parked in
 * ShanyanLoginCallback so that the activity's result can reach it later.
 */
package com.ralbetec.jalnoren.account.shanyan

import android.content.Context
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginModule
import com.ralbetec.jalnoren.account.shanyan.activity.OneKeyLoginActivity
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 闪验一键登录：预取本机号码，有号码时打开本机号登录页，没有时直接换其他方式登录
 */
object ShanyanLoginImpl : IShanyanLoginModule {

    /** 预取到的本机号码信息（OneKeyLoginInfoBean 的 json），没有本机号码时为 null */
    private var phoneInfo: String? = null

    override fun getPhoneInfo() {
        OneKeyLoginManager.getInstance().getPhoneInfo { code, result ->
            LogUtil.i("OneKeyManager", "getPhoneInfo: code($code),info($result)")
            // A later failed prefetch clears a number fetched earlier. The same INIT_SUCCESS
            // constant serves as the success code here.
            phoneInfo = if (code == ShanyanLoginConfig.INIT_SUCCESS) result else null
        }
    }

    override fun autoLogin(context: Context, style: Int, listener: IShanyanLoginListener) {
        // Read once into a local so the null check and the launch use the same value, even if the
        // SDK callback rewrites the field in between.
        val info = phoneInfo
        if (info == null) {
            listener.swith()
            return
        }
        ShanyanLoginCallback.listener = listener
        OneKeyLoginActivity.toActivity(context, style, info)
    }
}
