package com.ralbetec.jalnoren.account.core

import com.ralbetec.jalnoren.account.base.AccountManager

object AccountHelper {

    var mamale = false

    fun init(){
        AccountManager.injectionAccountBase(AccountModule())
    }
}
