/*
 * Every login goes through a new LoginPersonalCenterPresenter with no view, whose LoginCallback is
 * turned into plain success and failure lambdas. Success fires only after allDataUpdateSuccess. A
 * server error with no message becomes a generic failure text. logout clears the stored user and
 * baby info locally, then signals the login state change.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.jalnoren.account.base.interfaces.business.ILoginBusiness
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.LoginCallback
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * 登录与退出：登录成功时账号中心已保存用户，登录后的数据更新完成后回调成功；失败回调服务端的提示
 */
object LoginBusiness : ILoginBusiness {

    /** 本机号一键登录的帐号类型 */
    private const val ONE_KEY_PROVIDER = 3

    /** 手机号 + 短信验证码登录（未注册的手机号直接注册） */
    fun smsLogin(phone: String, code: String, funSuccess: () -> Unit, funFail: (String) -> Unit) {
        LoginPersonalCenterPresenter(null).phoneLoginOrRegister(phone, code, callback(funSuccess, funFail))
    }

    /** 手机号 + 密码登录；服务端要求验证码登录时 funNeedSmsCheck */
    fun pwdLogin(phone: String, password: String, funSuccess: () -> Unit, funFail: (String) -> Unit, funNeedSmsCheck: () -> Unit) {
        // The third argument is null. needSmsCodeCheckLogin lets the caller move to SMS login when
        // the server asks for it.
        LoginPersonalCenterPresenter(null).loginByPwdOrSms(phone, password, null, object : LoginCallback() {
            override fun allDataUpdateSuccess(userBean: UserBean) = funSuccess()

            override fun fullErrorInfo(error: ErrorEntity) = funFail(error.errMsg ?: "登录失败")

            override fun needSmsCodeCheckLogin() = funNeedSmsCheck()
        })
    }

    /** 运营商令牌登录（本机号一键登录） */
    fun oneKeyLogin(token: String, funSuccess: () -> Unit, funFail: (String) -> Unit) {
        LoginPersonalCenterPresenter(null).openOne235Login(token, ONE_KEY_PROVIDER, "", callback(funSuccess, funFail))
    }

    private fun callback(funSuccess: () -> Unit, funFail: (String) -> Unit) = object : LoginCallback() {
        override fun allDataUpdateSuccess(userBean: UserBean) = funSuccess()

        override fun fullErrorInfo(error: ErrorEntity) = funFail(error.errMsg ?: "登录失败")
    }

    override fun logout(funSuccess: (() -> Unit)?, funFail: ((errorMsg: String) -> Unit)?) {
        BBAccountPersonalCenter.getDefault().updateUserInfo(null)
        BabyInfoBusiness.cleanLocalBabyInfo()
        // The user and baby info are cleared before the state change is signaled, so whatever
        // reacts to it already reads logged-out data. This path always ends in funSuccess, never
        // funFail.
        AccountBusiness.loginStateChange()
        funSuccess?.invoke()
    }
}
