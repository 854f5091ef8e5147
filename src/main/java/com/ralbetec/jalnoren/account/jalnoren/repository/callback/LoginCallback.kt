/*
 * Adds the login outcome to CommonCallback. loginSuccess defers to
 * AccountBusiness.loginStateChange and calls allDataUpdateSuccess only from its completion lambda,
 * while reLogin marks the login as expired and then triggers the same state change without a
 * completion.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.callback

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack
import com.ralbetec.jalnoren.account.jalnoren.CommonAccountConfig
import com.ralbetec.jalnoren.account.jalnoren.business.AccountBusiness

/**
 * 登录请求的回调：登录成功后先更新登录后的各项数据（已购商品、作息、孩子信息），全部完成再 allDataUpdateSuccess
 */
abstract class LoginCallback : CommonCallback(), ILoginCallBack {

    override fun loginSuccess(userBean: UserBean) {
        AccountBusiness.loginStateChange { allDataUpdateSuccess(userBean) }
    }

    /** 登录成功且数据已更新 */
    open fun allDataUpdateSuccess(userBean: UserBean) {}

    override fun needBindPhone() {}

    /** 服务端要求重新登录：本地用户已清除 */
    override fun reLogin() {
        CommonAccountConfig.setLoginHasExpired(true)
        AccountBusiness.loginStateChange()
    }
}
