/*
 * Default account screens. login yields NoLogin, which ends at once, and logout asks for
 * confirmation in an AlertDialog before running the current business's logout. The password and
 * phone pages do nothing. Subclasses override the pages they provide.
 */
package com.ralbetec.jalnoren.account.base.base

import android.app.AlertDialog
import android.content.Context
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.interfaces.IChangePhoneListener
import com.ralbetec.jalnoren.account.base.interfaces.ILogoutListener
import com.ralbetec.jalnoren.account.base.interfaces.ISetupPasswordListener

/**
 * 账号页面；DEFAULT 没有登录界面（登录即结束）
 */
open class BaseAccountUI {

    open fun login(): BaseLogin = BaseLogin.NoLogin

    /** 确认后退出登录，结果交给 listener */
    open fun showLogoutDialog(context: Context, type: Int, listener: ILogoutListener) {
        // If the user presses cancel, the listener is told nothing. After confirming, the listener
        // gets success or fail from whichever logout the current business runs.
        AlertDialog.Builder(context).setMessage("确定退出登录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出登录") { _, _ ->
                    AccountManager.getBusiness().getLoginBusiness().logout({ listener.success() }, { listener.fail(it) })
                }.show()
    }

    /** 设置密码的页面（这里没有，什么也不做） */
    open fun showSetupPasswordDialog(context: Context, type: Int, listener: ISetupPasswordListener) {
    }

    /** 修改密码的页面（这里没有，什么也不做） */
    open fun showModifyPasswordDialog(context: Context, type: Int) {
    }

    /** 换绑手机号的页面（这里没有，什么也不做） */
    open fun showChangePhoneDialog(context: Context, type: Int, listener: IChangePhoneListener) {
    }

    companion object {
        @JvmField
        val DEFAULT = BaseAccountUI()
    }
}
