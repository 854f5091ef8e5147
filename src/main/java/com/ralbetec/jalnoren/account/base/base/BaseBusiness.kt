/*
 * Hands out the login and account business objects. The base returns the DEFAULT objects, whose
 * operations report failure, so a core overrides both getters.
 */
package com.ralbetec.jalnoren.account.base.base

import com.ralbetec.jalnoren.account.base.interfaces.business.IAccountBusiness
import com.ralbetec.jalnoren.account.base.interfaces.business.ILoginBusiness

/**
 * 各账号业务的实现
 */
open class BaseBusiness {

    open fun getLoginBusiness(): ILoginBusiness = ILoginBusiness.DEFAULT

    open fun getAccountBusiness(): IAccountBusiness = IAccountBusiness.DEFAULT

    companion object {
        @JvmField
        val DEFAULT = BaseBusiness()
    }
}
