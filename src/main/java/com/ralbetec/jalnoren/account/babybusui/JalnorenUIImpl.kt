/*
 * Account UI singleton that supplies the login flow.
 */
package com.ralbetec.jalnoren.account.babybusui

import com.ralbetec.jalnoren.account.base.base.BaseJalnorenAccountUI
import com.ralbetec.jalnoren.account.base.base.BaseLogin

/**
 * 本应用的账号页面（JalnorenUIModule 的实现）：每次登录开始一个新的登录流程
 */
object JalnorenUIImpl : BaseJalnorenAccountUI() {

    /**
     * Calls JalnorenLogin.build on every login call rather than caching a result.
     */
    override fun login(): BaseLogin = JalnorenLogin.build()
}
