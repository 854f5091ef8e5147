/*
 * Code-check dialog bound to a fixed phone. It shows the number, sends a code to it and logs in
 * with the typed code through the base class's smsLogin.
 */
package com.ralbetec.jalnoren.account.babybusui.login.normal

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseLoginSmsDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 验证码校验弹窗：给这个手机号发验证码并以验证码登录（服务端要求验证码登录时）
 */
open class SmsCheckDialog(context: Context, val phone: String) : BaseLoginSmsDialog(context), View.OnClickListener {

    override fun setContentViewResID() = R.layout.account_dialog_sms_check

    override fun initViews() {
        // phone is only displayed, never edited, so the code always goes to the number given at
        // construction.
        findViewById<AutoTextView>(R.id.tv_phone).text = phone
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_sendVerify).setOnClickListener(this)
    }

    /**
     * Base-class hook that updates the send-code button's enabled state and label.
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<AutoTextView>(R.id.tv_sendVerify).isEnabled = isEnabled
        findViewById<AutoTextView>(R.id.tv_sendVerify).text = text
    }

    override fun onClick(v: View) {
        // Cancel bypasses the double-click guard; the other buttons do nothing on a fast repeat.
        if (v.id == R.id.tv_cancel) {
            loginCancel()
        } else if (CommonUtil.isFastDoubleClick()) {
            return
        } else if (v.id == R.id.tv_sendVerify) {
            sendCode(phone)
        } else if (v.id == R.id.tv_confirm) {
            smsLogin(phone, findViewById<AutoEditText>(R.id.et_verify).editableText.toString())
        }
    }
}
