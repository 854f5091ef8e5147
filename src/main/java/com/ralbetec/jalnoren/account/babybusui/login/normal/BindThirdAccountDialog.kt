/*
 * Dialog where the user enters a phone number and a verification code to bind the third-party
 * login held in thirdLoginData. The cancel, send-code and confirm views all route through one
 * click handler to the base class's loginCancel, sendCode and bindThirdAccount. changeCodeText is
 * the override through which the send-code link's enabled state and label are set.
 */
package com.ralbetec.jalnoren.account.babybusui.login.normal

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseBindThirdAccountDialog
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import kotlinx.android.synthetic.main.account_dialog_bind_third_account.*

class BindThirdAccountDialog(context: Context, val thirdLoginData: ThirdLoginDataBean) :
    BaseBindThirdAccountDialog(context),
    View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_bind_third_account
    }

    override fun initViews() {
        // Assigning flags replaces any existing paint flags, leaving only the underline.
        tv_sendVerify.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        tv_sendVerify.setOnClickListener(this)
    }

    override fun changeCodeText(isEnabled:Boolean,text:String) {
        tv_sendVerify.apply {
            this.isEnabled = isEnabled
            this.text = text
        }
    }

    override fun onClick(v: View) {
        // When isFastDoubleClick reports true, the click is dropped before any view is matched.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        when (v) {
            tv_cancel -> {
                loginCancel()
            }
            tv_sendVerify -> {
                // The field text is read at click time and passed on without validation.
                sendCode(et_phone.editableText.toString())
            }
            tv_confirm -> {
                bindThirdAccount(
                    et_phone.editableText.toString(),
                    et_verify.editableText.toString(),
                    thirdLoginData
                )
            }
        }
    }
}
