/*
 * Logs the stored user in again with the server through LoginPersonalCenterPresenter. With no
 * logged-in user it fails at once and sends no request.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.jalnoren.account.jalnoren.data.JalnorenUserData
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.LoginCallback
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * 检查保存的用户：以其登录凭证自动登录，服务端更新用户信息；凭证失效时用户被清除
 */
object CheckUserBusiness {

    fun loginAuto(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
        if (!JalnorenUserData.isLogin()) {
            funFail?.invoke()
            return
        }
        // The presenter gets a null view, so only the callback reports results: a full data update
        // means success, and any error means failure.
        LoginPersonalCenterPresenter(null).loginAuto(object : LoginCallback() {
            override fun allDataUpdateSuccess(userBean: UserBean) {
                funSuccess?.invoke()
            }

            override fun fullErrorInfo(error: ErrorEntity) {
                funFail?.invoke()
            }
        })
    }
}
