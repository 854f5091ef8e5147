/*
 * A dialog that has the user bind a third-party login to a phone number by entering the number and
 * a verification code. The base class inflates the layout named by setContentViewResID and calls
 * initViews to wire it up. Taps go through onClick, which hands the typed text to the inherited
 * sendCode, bindThirdAccount or loginCancel. changeCodeText overrides a hook so that the base
 * class can drive the send-code button's state and label.
 */
package com.ralbetec.jalnoren.account.babybusui.login.home

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseBindThirdAccountDialog
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import kotlinx.android.synthetic.main.account_dialog_home_bind_third_account.*

/*
 * 绑定第三方账号（首页）
 */
open class HomeBindThirdAccountDialog constructor(context: Context, val thirdLoginData: ThirdLoginDataBean) : BaseBindThirdAccountDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_home_bind_third_account
    }

    override fun initViews() {
        layoutTitle.init("帐号绑定")

        // Each input gets a rounded border on its wrapping layout, and the border's stroke color
        // follows the input's focus.
        HomeLoginGroup.setBorder(et_phone, ll_phone_et_bg)
        HomeLoginGroup.setBorder(et_verify, rl_verify_et_bg)

        //发送验证码下划线
        tv_sendVerify.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        tv_cancel.text = "取消"
        tv_confirm.text = "绑定"

        // The dialog is the one listener for all three views, so onClick must tell them apart by
        // view identity.
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        tv_sendVerify.setOnClickListener(this)
    }

    // Puts the enabled flag and the label on the send-code view together, so a disabled button
    // always shows the text passed with it.
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        tv_sendVerify.let {
            it.isEnabled = isEnabled
            it.text = text
        }
    }

    override fun onClick(v: View) {
        // A tap that follows another too quickly is dropped, so one double tap cannot send two
        // codes or two bind requests.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        if (v == tv_cancel) {
            loginCancel()
        } else if (v == tv_sendVerify) {
            sendCode(et_phone.editableText.toString())
        } else if (v == tv_confirm) {
            // The phone and code are read as typed, with no trimming or checks here, and go out
            // with the third-party data given to the constructor.
            bindThirdAccount(et_phone.editableText.toString(), et_verify.editableText.toString(), thirdLoginData)
        }
    }
}
