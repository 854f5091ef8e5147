/*
 * Static wrapper that passes long and short toasts to the app's ToastUtil, imported under an alias
 * because the names clash.
 */
package com.ralbetec.jalnoren.account.core.utils

import com.jalnoren.utils.ToastUtil as AppToastUtil

object ToastUtil {

    @JvmStatic
    fun showToastLong(text: String?) {
        AppToastUtil.showToastLong(text)
    }

    @JvmStatic
    fun showToastShort(text: String?) {
        AppToastUtil.showToastShort(text)
    }
}
