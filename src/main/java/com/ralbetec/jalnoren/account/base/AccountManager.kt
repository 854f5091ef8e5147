/*
 * Holds the process-wide account components, each starting as its DEFAULT object, and hands them
 * out through static getters. The inject methods swap in real implementations. Injecting the core
 * also replaces the data and business objects it supplies. The user, member, baby and in-app order
 * lookups read from the current data object, and login goes through the current UI object, so
 * their results depend on what has been injected so far.
 */
package com.ralbetec.jalnoren.account.base

import com.ralbetec.jalnoren.account.base.base.BaseAccount
import com.ralbetec.jalnoren.account.base.base.BaseAccountCore
import com.ralbetec.jalnoren.account.base.base.BaseAccountData
import com.ralbetec.jalnoren.account.base.base.BaseAccountUI
import com.ralbetec.jalnoren.account.base.base.BaseBabyData
import com.ralbetec.jalnoren.account.base.base.BaseBusiness
import com.ralbetec.jalnoren.account.base.base.BaseInAppOrderData
import com.ralbetec.jalnoren.account.base.base.BaseLogin
import com.ralbetec.jalnoren.account.base.base.BaseMemberData
import com.ralbetec.jalnoren.account.base.base.BaseUserData
import com.ralbetec.jalnoren.base.BBModule
import com.ralbetec.jalnoren.base.ModuleManager

object AccountManager {
    /**
     * 基础账号信息
     */
    private var accountBase: BaseAccount = BaseAccount.DEFAULT
    private var accountCore: BaseAccountCore = BaseAccountCore.DEFAULT
    /**
     * Set only by injectionAccountCore, from the core's own getAccountData, so it always matches
     * the last injected core.
     */
    private var accountData: BaseAccountData = BaseAccountData.DEFAULT

    /**
     * 各个账号业务具体实现
     */
    private var business: BaseBusiness = BaseBusiness.DEFAULT

    /**
     * 页面
     */
    private var accountUI: BaseAccountUI = BaseAccountUI.DEFAULT

    @JvmStatic
    fun getAccountBase(): BaseAccount {
        return accountBase
    }

    @JvmStatic
    fun getAccountCore(): BaseAccountCore {
        return accountCore
    }

    @JvmStatic
    fun getBusiness(): BaseBusiness {
        return business
    }

    @JvmStatic
    fun getAccountData(): BaseAccountData {
        return accountData
    }

    @JvmStatic
    fun getAccountUI(): BaseAccountUI {
        return accountUI
    }

    /**
     * 注入基础账号信息
     */
    fun injectionAccountBase(module: BBModule<BaseAccount>) {
        // The module is registered under a fixed key and then read back by the same key;
        // accountBase changes only when that lookup gives a non-null value, otherwise the previous
        // object stays.
        ModuleManager.addModule("SDK_ACCOUNT_BASE", module)
        ModuleManager.getModule<BaseAccount?>("SDK_ACCOUNT_BASE")?.let {
            accountBase = it
        }
    }

    /**
     * 注册账号内核信息
     */
    fun injectionAccountCore(module: BaseAccountCore) {
        // Data and business are read once here and stored. The manager never asks the core for
        // them again, and a second injection replaces all three fields together.
        AccountManager.accountCore = module
        accountData = module.getAccountData()
        business = module.getBusiness()
    }

    /**
     * 注册账号页面
     */
    fun injectionAccountUI(module: BaseAccountUI) {
        AccountManager.accountUI = module
    }

    @JvmStatic
    fun login(): BaseLogin {
        // Before injectionAccountUI runs, this goes to BaseAccountUI.DEFAULT.
        return accountUI.login()
    }

    /**
     * 获取用户信息
     */
    @JvmStatic
    fun getUserData(): BaseUserData<*> {
        // Until a core is injected, this and the other data lookups below read from
        // BaseAccountData.DEFAULT.
        return accountData.getUserData()
    }

    /**
     * 获取会员信息
     */
    @JvmStatic
    fun getMemberData(): BaseMemberData<*> {
        return accountData.getMemberData()
    }

    /**
     * 获取孩子信息
     */
    @JvmStatic
    fun getBabyData(): BaseBabyData {
        return accountData.getBabyData()
    }

    /**
     * 获取IAP订单信息
     */
    @JvmStatic
    fun getInAppOrderData(): BaseInAppOrderData {
        return accountData.getInAppOrderData()
    }
}
