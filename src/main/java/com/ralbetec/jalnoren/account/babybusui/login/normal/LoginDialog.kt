/*
 * Phone and password login dialog. Confirm sends the credentials through LoginBusiness.pwdLogin
 * behind a loading dialog; the other buttons cancel, switch to code login, open password reset or
 * open the agreement pages.
 */
package com.ralbetec.jalnoren.account.babybusui.login.normal

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseAccountDialog
import com.ralbetec.jalnoren.account.core.analysis.CommonAnalytics
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.account.jalnoren.JalnorenCoreHelper
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 密码登录弹窗：手机号 + 密码；可换验证码登录、找回密码
 */
open class LoginDialog(context: Context) : BaseAccountDialog(context), View.OnClickListener {

    /**
     * Open so that member variants can swap the handler; the default opens the privacy page from
     * JalnorenLogin.activity.
     */
    open val privacyClickListener = View.OnClickListener { JalnorenCoreHelper.toPrivacyAgreementTitle(JalnorenLogin.activity) }

    open val userAgreementClickListener = View.OnClickListener { JalnorenCoreHelper.toUserAgreementTitle(JalnorenLogin.activity) }

    init {
        // Same base flag that ForgetPasswordDialog sets.
        isPasswordDialog = true
    }

    override fun setContentViewResID() = R.layout.account_dialog_login

    override fun initViews() {
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_sms_login).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_forget_password).setOnClickListener(this)
        // The agreement links take the open listeners, so overriding those properties changes what
        // these links do.
        findViewById<AutoTextView>(R.id.tv_privacy_agreement).setOnClickListener(privacyClickListener)
        findViewById<AutoTextView>(R.id.tv_user_agreement).setOnClickListener(userAgreementClickListener)
    }

    override fun onClick(v: View) {
        // Cancel comes before the double-click guard, so it is never throttled.
        if (v.id == R.id.tv_cancel) {
            loginCancel()
        } else if (CommonUtil.isFastDoubleClick()) {
            return
        } else if (v.id == R.id.tv_confirm) {
            // The click is logged before any input is read, so empty submissions are counted too.
            CommonAnalytics.sendLoginButtonClick("密码登陆")
            val phone = findViewById<AutoEditText>(R.id.et_phone).editableText.toString()
            val password = findViewById<AutoEditText>(R.id.et_password).editableText.toString()
            loadingDialog.show("登录中")
            // Each callback dismisses the loading dialog first. The second callback gets a message
            // to show, and the third sends the same phone to the code-check dialog.
            LoginBusiness.pwdLogin(phone, password, {
                loadingDialog.dismiss()
                ToastUtil.showToastLong("登录成功")
                loginSucceed()
            }, {
                loadingDialog.dismiss()
                ToastUtil.showToastLong(it)
            }, {
                loadingDialog.dismiss()
                showSmsCheck(phone)
            })
        } else if (v.id == R.id.tv_sms_login) {
            showSmsLogin()
        } else if (v.id == R.id.tv_forget_password) {
            showForgetPassword()
        }
    }
}
