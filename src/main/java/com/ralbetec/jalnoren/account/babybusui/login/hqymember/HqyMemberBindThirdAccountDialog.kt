/*
 * A dialog that links a third-party login to a phone number confirmed by an SMS code. initViews
 * styles the inputs, the send-code link and the confirm button, then registers this object as
 * click listener for cancel, send-code and confirm. onClick drops rapid repeat taps, then routes:
 * cancel goes to loginCancel, send-code to sendCode with the phone text, and confirm to
 * bindThirdAccount with phone, code and the thirdLoginData given at construction. changeCodeText
 * overrides the base hook that sets the send-code link's enabled state and label.
 */
package com.ralbetec.jalnoren.account.babybusui.login.hqymember

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseBindThirdAccountDialog
import com.ralbetec.jalnoren.account.babybusui.utils.EditTextAnimationUtil
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Description:第三方登录绑定界面
 */
class HqyMemberBindThirdAccountDialog(context: Context, val thirdLoginData: ThirdLoginDataBean) :
    BaseBindThirdAccountDialog(context), View.OnClickListener {
    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_hqy_member_bind_third_account
    }

    override fun initViews() {
        //输入框底部线条的变色动画
        EditTextAnimationUtil.setBorder(findViewById(R.id.et_phone), findViewById(R.id.ll_phone_et_bg))
        EditTextAnimationUtil.setBorder(findViewById(R.id.et_verify), findViewById(R.id.rl_verify_et_bg))
        //添加下划线
        findViewById<AutoTextView>(R.id.tv_sendVerify).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // With BOTTOM_TOP orientation the first color sits at the bottom edge and the last at the
        // top.
        val gradientColors = intArrayOf(
            Color.parseColor("#F7C575"),
            Color.parseColor("#F2BF6B"),
            Color.parseColor("#FFD086"),
            Color.parseColor("#FDDF96")
        )
        // Replaces the confirm button's background with the gradient, using a corner radius of 53.
        ShapeBuilder.create()
                .gradient(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors, null)
                .radius(53f)
                .build(findViewById(R.id.tv_confirm))
        findViewById<AutoTextView>(R.id.tv_cancel).text = "取消"
        findViewById<AutoTextView>(R.id.tv_confirm).text = "绑定"
        // All three views share this listener, so onClick must tell them apart by identity.
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_sendVerify).setOnClickListener(this)
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<AutoTextView>(R.id.tv_sendVerify).apply {
            // A disabled link receives no clicks, so sendCode cannot fire again until a later call
            // enables it.
            this.isEnabled = isEnabled
            this.text = text
        }
    }

    override fun onClick(v: View) {
        // Taps that CommonUtil reports as fast double clicks are ignored entirely.
        if (!CommonUtil.isFastDoubleClick()) {
            // Each branch looks the view up again by id and compares it to the clicked view.
            if (v == findViewById<AutoTextView>(R.id.tv_cancel)) {
                loginCancel()
            } else if (v == findViewById<AutoTextView>(R.id.tv_sendVerify)) {
                // The raw field text is passed on untrimmed, and an empty string is passed as is.
                sendCode(findViewById<AutoEditText>(R.id.et_phone).editableText.toString())
            } else if (v == findViewById<AutoTextView>(R.id.tv_confirm)) {
                bindThirdAccount(
                    findViewById<AutoEditText>(R.id.et_phone).editableText.toString(),
                    findViewById<AutoEditText>(R.id.et_verify).editableText.toString(), thirdLoginData
                )
            }
        }
    }
}
