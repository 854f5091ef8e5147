/*
 * Wraps ShanyanLoginManager's one-key login into four plain callbacks. A carrier token from
 * succeed is exchanged for an account login through LoginBusiness.oneKeyLogin, fail and error show
 * a long toast before funFail, and cancel and swith go straight to funCancel and funSwitch.
 */
package com.ralbetec.jalnoren.account.jalnoren.manager

import android.content.Context
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener
import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness

/**
 * 本机号一键登录：打开一键登录页（style 为其样式），按结果回调成功、失败、取消或换其他方式；
 * 没有本机号码（或没有一键登录模块）时直接换其他方式
 */
object AutoLoginManager {

    fun autoLogin(
        context: Context, style: Int,
        funSuccess: () -> Unit, funFail: () -> Unit, funCancel: () -> Unit, funSwitch: () -> Unit
    ) {
        ShanyanLoginManager.get().autoLogin(context, style, object : IShanyanLoginListener {
            override fun succeed(token: String) {
                // The token alone does not log the user in: funSuccess runs only after the server
                // exchange succeeds, and on failure the exchange's error text is toasted before
                // funFail.
                LoginBusiness.oneKeyLogin(token, funSuccess) {
                    ToastUtil.showToastLong(it)
                    funFail()
                }
            }

            override fun fail(msg: String) {
                // The SDK's msg is dropped here and a fixed text pointing to SMS code login is
                // shown instead, whereas error shows msg as given.
                ToastUtil.showToastLong("一键登录失败，请使用验证码登录")
                funFail()
            }

            override fun error(msg: String) {
                ToastUtil.showToastLong(msg)
                funFail()
            }

            override fun cancel() = funCancel()

            override fun swith() = funSwitch()
        })
    }
}
