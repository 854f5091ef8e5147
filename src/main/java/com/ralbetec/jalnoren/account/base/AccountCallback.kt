package com.ralbetec.jalnoren.account.base

import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 账号变化的监听者
 */
object AccountCallback {

    private val accountListeners = CopyOnWriteArrayList<IAccountListener>()

    fun addAccountListener(listener: IAccountListener) {
        accountListeners.addIfAbsent(listener)
    }

    fun removeAccountListener(listener: IAccountListener) {
        accountListeners.remove(listener)
    }
}
