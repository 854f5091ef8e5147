/*
 * Builds in code a row of a check icon, lead-in text and two underlined agreement links. Tapping
 * the icon toggles an in-memory agreed flag, which isAgreed reports.
 */
package com.ralbetec.jalnoren.account.babybusui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

/**
 * 勾选同意《用户协议》和《隐私政策》：点勾选框切换，点协议名打开协议
 */
class PrivacyPolicyLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var agreed = false
    private val checkBox = ImageView(context)
    /**
     * Property initializers run before the init block, so both links exist when the block adds
     * them.
     */
    private val userAgreement = link("《用户协议》")
    private val privacyAgreement = link("《隐私政策》")

    init {
        orientation = HORIZONTAL
        addView(checkBox, LayoutParams(48, 48))
        addView(TextView(context).also { it.text = "我已阅读并同意" })
        addView(userAgreement)
        addView(TextView(context).also { it.text = "和" })
        addView(privacyAgreement)
        checkBox.setOnClickListener { setAgreed(!agreed) }
        // Draws the unchecked icon on creation; setting the flag alone would leave the image
        // empty.
        setAgreed(false)
    }

    private fun link(text: String) = TextView(context).also {
        it.text = text
        it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * The only path that changes agreed, which keeps the flag and the icon in step.
     */
    private fun setAgreed(agreed: Boolean) {
        this.agreed = agreed
        checkBox.setImageResource(if (agreed) R.mipmap.account_icon_privacy_agreement_selected else R.mipmap.account_icon_privacy_agreement)
    }

    /** 会员中心新版的样式：协议名用深灰色 */
    fun initHqyStyle() {
        val color = Color.parseColor("#FF515F7E")
        userAgreement.setTextColor(color)
        privacyAgreement.setTextColor(color)
    }

    /**
     * The links have no listener until one is set, so tapping them does nothing before that.
     */
    fun setPrivacyAgreementListener(listener: View.OnClickListener) {
        privacyAgreement.setOnClickListener(listener)
    }

    fun setUserAgreementListener(listener: View.OnClickListener) {
        userAgreement.setOnClickListener(listener)
    }

    /** 是否已勾选；未勾选时提示先勾选 */
    fun isAgreed(): Boolean {
        // Checking has a side effect: each false result also shows the toast.
        if (!agreed) {
            ToastUtil.showToastShort("请先阅读并勾选同意用户协议和隐私政策")
        }
        return agreed
    }
}
