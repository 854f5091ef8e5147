/*
 * Shows the dialog that binds a third-party login to a phone number, built on
 * BaseBindThirdAccountDialog. initViews underlines the send-code label, sets both button labels
 * and routes all three clickable views to this class's onClick. onClick drops clicks that come too
 * fast, then passes the typed text to the inherited sendCode, bindThirdAccount or loginCancel.
 * changeCodeText updates the send-code view's enabled state and text.
 */
package com.ralbetec.jalnoren.account.babybusui.login.hqy

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseBindThirdAccountDialog
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.autolayout.widget.AutoShadowTextView
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 第三方登录绑定手机号弹窗
 */
open class HqyBindThirdAccountDialog(context: Context,
                                val thirdLoginData: ThirdLoginDataBean
) : BaseBindThirdAccountDialog(context), View.OnClickListener {

    /**
     * 设置布局ID
     */
    override fun setContentViewResID(): Int {
        // The layout must hold tv_sendVerify, tv_cancel, tv_confirm, et_phone and et_verify,
        // because the code looks them up by id without null checks, and a missing id fails when
        // accessed.
        return R.layout.account_dialog_hqy_bind_third_account
    }

    /**
     * 初始化View
     */
    override fun initViews() {
        //验证码下添加下划线
        findViewById<AutoTextView>(R.id.tv_sendVerify).paint.flags=
                Paint.UNDERLINE_TEXT_FLAG

        // These labels replace whatever text the layout gives the two buttons.
        findViewById<AutoShadowTextView>(R.id.tv_cancel).text = "取消"
        findViewById<AutoShadowTextView>(R.id.tv_confirm).text = "绑定"
        findViewById<AutoShadowTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoShadowTextView>(R.id.tv_confirm).setOnClickListener(this)
        // All three views share one listener, so onClick has to tell them apart.
        findViewById<AutoTextView>(R.id.tv_sendVerify).setOnClickListener(this)
    }

    /**
     * 更改验证码文字
     */
    override fun changeCodeText(isEnable: Boolean, text: String) {
        // A disabled TextView gets no click callbacks, so tv_sendVerify cannot call sendCode again
        // until it is enabled.
        findViewById<AutoTextView>(R.id.tv_sendVerify).apply {
            isEnabled = isEnable
            setText(text)
        }
    }

    override fun onClick(v: View) {
        //过滤过快的连续点击
        if (CommonUtil.isFastDoubleClick()) {
            // A click that is filtered out is dropped, not retried.
            return
        }
        // Each branch looks up its view again and compares it with v, so only a click from that
        // exact view instance matches.
        when (v) {
            findViewById<AutoShadowTextView>(R.id.tv_cancel) -> {
                loginCancel()
            }
            findViewById<AutoTextView>(R.id.tv_sendVerify) -> {
                // The phone text is passed raw and untrimmed, so an empty field arrives as "".
                sendCode(findViewById<AutoEditText>(R.id.et_phone).editableText.toString())
            }
            findViewById<AutoShadowTextView>(R.id.tv_confirm) -> {
                // The phone and code are read when the click happens, and the third-party data
                // comes from the constructor unchanged.
                bindThirdAccount(
                    findViewById<AutoEditText>(R.id.et_phone).editableText.toString(),
                    findViewById<AutoEditText>(R.id.et_verify).editableText.toString(),
                    thirdLoginData
                )
            }
        }
    }

}
