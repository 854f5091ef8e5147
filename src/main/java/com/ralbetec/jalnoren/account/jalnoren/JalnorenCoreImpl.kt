/*
 * Concrete core that connects the base account types to this app's singletons. Data comes from
 * JalnorenAccountData, login and account work from LoginBusiness and AccountBusiness, and sync
 * goes to AccountBusiness.
 */
package com.ralbetec.jalnoren.account.jalnoren

import com.ralbetec.jalnoren.account.base.base.BaseAccountData
import com.ralbetec.jalnoren.account.base.base.BaseBusiness
import com.ralbetec.jalnoren.account.base.base.BaseJalnorenAccountCore
import com.ralbetec.jalnoren.account.base.interfaces.business.IAccountBusiness
import com.ralbetec.jalnoren.account.base.interfaces.business.ILoginBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.AccountBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness
import com.ralbetec.jalnoren.account.jalnoren.data.JalnorenAccountData

/**
 * 本应用账号内核（JalnorenCoreModule 的实现）：账号数据与业务
 */
object JalnorenCoreImpl : BaseJalnorenAccountCore() {

    /**
     * Built once, so every getBusiness call returns the same object exposing the two business
     * singletons.
     */
    private val business = object : BaseBusiness() {
        override fun getLoginBusiness(): ILoginBusiness = LoginBusiness

        override fun getAccountBusiness(): IAccountBusiness = AccountBusiness
    }

    override fun getAccountData(): BaseAccountData = JalnorenAccountData

    override fun getBusiness(): BaseBusiness = business

    override fun synAccountData(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
        // Replaces the base core's immediate failure with the real sync.
        AccountBusiness.synAccountData(funSuccess, funFail)
    }
}
