/*
 * Global flag that the password pages set on show and clear on hide; only these two methods can
 * change it.
 */
package com.ralbetec.jalnoren.account.core

/**
 * 输入密码的页面是否在显示（显示时不截屏、不录屏：由页面所在窗口读取）
 */
object PasswordDialogCallback {

    var isPageShowing = false
        private set

    fun onPageShow() {
        isPageShowing = true
    }

    fun onPageHide() {
        isPageShowing = false
    }
}
