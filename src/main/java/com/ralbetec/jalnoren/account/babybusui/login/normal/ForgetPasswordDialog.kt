/*
 * Password reset dialog. The user sends a code to the typed phone, then submits phone, new
 * password and code through the personal-center presenter. Success shows a toast and returns to
 * password login; failure shows the server's message.
 */
package com.ralbetec.jalnoren.account.babybusui.login.normal

import android.content.Context
import android.view.View
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack
import com.ralbetec.android.account.personalcenter.mvp.persent.ModifyPersonalCenterPresenter
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseLoginSmsDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 找回密码：手机号 + 验证码设置新密码，成功后回到密码登录
 */
open class ForgetPasswordDialog(context: Context) : BaseLoginSmsDialog(context), View.OnClickListener {

    init {
        // Sets the same base-class flag that LoginDialog sets.
        isPasswordDialog = true
    }

    override fun setContentViewResID() = R.layout.account_dialog_forget_password

    override fun initViews() {
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_sendVerify).setOnClickListener(this)
    }

    /**
     * Base-class hook that enables or disables the send-code button and sets its label.
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<AutoTextView>(R.id.tv_sendVerify).isEnabled = isEnabled
        findViewById<AutoTextView>(R.id.tv_sendVerify).text = text
    }

    /**
     * Reads an input's current text; an empty field yields an empty string.
     */
    private fun text(id: Int) = findViewById<AutoEditText>(id).editableText.toString()

    override fun onClick(v: View) {
        // Cancel is checked before the double-click guard, so it always returns to password login,
        // even on rapid taps.
        if (v.id == R.id.tv_cancel) {
            showLogin()
        } else if (CommonUtil.isFastDoubleClick()) {
            return
        } else if (v.id == R.id.tv_sendVerify) {
            sendCode(text(R.id.et_phone))
        } else if (v.id == R.id.tv_confirm) {
            loadingDialog.show("提交中")
            // The presenter gets no view, only this callback; the arguments are phone, new
            // password and code, in that order.
            ModifyPersonalCenterPresenter(null).forgetPassword(text(R.id.et_phone), text(R.id.et_password), text(R.id.et_verify),
                object : IModifyCallBack {
                    override fun modifySuccess() {
                        // The loading dialog is not dismissed on this path except through onAfter.
                        ToastUtil.showToastLong("密码已重置，请登录")
                        showLogin()
                    }

                    override fun fullErrorInfo(error: ErrorEntity) {
                        loadingDialog.dismiss()
                        ToastUtil.showToastLong(error.errMsg)
                    }

                    override fun onAfter() {
                        loadingDialog.dismiss()
                    }
                })
        }
    }
}
