/*
 * Opens the home-style login dialogs on the activity held by JalnorenLogin, as the
 * ILoginDialogGroup implementation. Each show method builds a fresh dialog on every call.
 * Auto-login is handed to AutoLoginManager, and JalnorenLogin's callbacks are passed as function
 * references. The companion's setBorder is a shared helper that the home dialogs use to style
 * their input fields.
 */
package com.ralbetec.jalnoren.account.babybusui.login.home

import android.view.View
import android.widget.EditText
import com.ralbetec.jalnoren.account.jalnoren.manager.AutoLoginManager
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.interfaces.ILoginDialogGroup
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder

class HomeLoginGroup: ILoginDialogGroup {
    var loadingDialog: LoadingDialog? = null

    companion object {
        /**
         * 为边框设置聚焦事件
         */
        @JvmStatic
        fun setBorder(editText: EditText, layout: View) {
            // Draws the unfocused border right away, because the listener below runs only when
            // focus changes and would leave the layout bare until then.
            ShapeBuilder.create()
                .solid(R.color.account_home_edittext_border_bg)
                .stroke(1f, R.color.account_home_edittext_border_un_select)
                .radius(20f)
                .build(layout)

            // 聚焦时切换边框颜色
            editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                ShapeBuilder.create()
                    .solid(R.color.account_home_edittext_border_bg)
                    .stroke(1f, if (hasFocus) R.color.account_home_edittext_border_select else R.color.account_home_edittext_border_un_select)
                    .radius(20f)
                    .build(layout)
            }
        }
    }

    override fun showAutoLogin() {
        // Every show method does nothing when JalnorenLogin.activity is null, so no dialog appears
        // and no error is raised.
        JalnorenLogin.activity?.run {
            // JalnorenLogin::showLogin is passed as the last callback, so AutoLoginManager can
            // fall back to the full login dialog.
            AutoLoginManager.autoLogin(this, 7, JalnorenLogin::autoLoginSuccess, JalnorenLogin::autoLoginFailed,
                    JalnorenLogin::autoLoginCancel, JalnorenLogin::showLogin)
        }
    }

    override fun showThirdBind(data: ThirdLoginDataBean) {
        JalnorenLogin.activity?.run {
            // A new dialog is made on each call, so two calls in a row put two dialogs on screen.
            HomeBindThirdAccountDialog(this, data).show()
        }
    }

    override fun showSmsCheck(phone: String) {
        JalnorenLogin.activity?.run {
            HomeSmsCheckDialog(this, phone).show()
        }
    }

    override fun showLogin() {
        JalnorenLogin.activity?.run {
            HomeLoginDialog(this).show()
        }
    }

    override fun showForgetPassword() {
        JalnorenLogin.activity?.run {
            HomeForgetPasswordDialog(this).show()
        }
    }

    override fun showSmsLogin() {
        JalnorenLogin.activity?.run {
            HomeLoginSmsDialog(this).show()
        }
    }
}
