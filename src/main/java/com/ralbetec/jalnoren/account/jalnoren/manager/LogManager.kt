/*
 * Writes account callback messages to the info log under the tag Account.
 */
package com.ralbetec.jalnoren.account.jalnoren.manager

import com.ralbetec.jalnoren.base.proxy.LogUtil

object LogManager {

    fun logCallback(msg: String) {
        LogUtil.i("Account", msg)
    }
}
