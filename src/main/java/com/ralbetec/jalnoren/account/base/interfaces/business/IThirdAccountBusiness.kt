/*
 * Binds third-party accounts to the current user. Bind and unbind need an Activity and take
 * non-null callbacks; the failure callback carries a message.
 */
package com.ralbetec.jalnoren.account.base.interfaces.business

import android.app.Activity

/**
 * 第三方帐号（华为、小米）的绑定
 */
interface IThirdAccountBusiness {

    /** 同步服务端的绑定信息 */
    fun synBindLoginDetailInfo()

    fun bindThirdAccount(activity: Activity, funSuccess: () -> Unit, funFail: (String) -> Unit)

    fun unBindThirdAccount(activity: Activity, funSuccess: () -> Unit, funFail: (String) -> Unit)
}
