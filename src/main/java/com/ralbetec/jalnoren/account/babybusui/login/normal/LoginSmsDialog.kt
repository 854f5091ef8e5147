/*
 * Runs the SMS verification-code login dialog, letting the user request a code, log in with phone
 * and code, switch to the other login dialog, or use a Huawei or Xiaomi account. initViews wires
 * every control to the shared onClick, and initThirdLogin sets up the third-party button. The
 * isAgreed consent flag gates both code login and third-party login, and clickAgreed keeps the
 * checkbox icon and guide animation in step with it. show re-applies that state once the dialog is
 * up.
 */
package com.ralbetec.jalnoren.account.babybusui.login.normal

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.account.jalnoren.JalnorenCoreHelper
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseLoginSmsDialog
import com.ralbetec.jalnoren.account.core.analysis.CommonAnalytics
import com.ralbetec.jalnoren.account.core.manager.HuaweiLoginManager
import com.ralbetec.jalnoren.account.core.manager.XiaomiLoginManager
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.weiget.AgreementGuideLayout
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

class LoginSmsDialog : BaseLoginSmsDialog, View.OnClickListener {

    /**
     * Consent flag, false until the checkbox is tapped. While false, confirm and third-party login
     * only pulse the agreement guide.
     */
    var isAgreed = false

    constructor(mContext: Context) : super(mContext)

    override fun setContentViewResID() = R.layout.account_dialog_login_sms

    override fun initViews() {
        findViewById<AgreementGuideLayout>(R.id.layout_agreement_guide).setType(1)

        // Plain assignment rather than OR-ing makes underline the only paint flag on each of these
        // four links.
        findViewById<AutoTextView>(R.id.tv_sendVerify).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<AutoTextView>(R.id.tv_btm_left).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<AutoTextView>(R.id.tv_privacy_agreement).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<AutoTextView>(R.id.tv_user_agreement).paint.flags = Paint.UNDERLINE_TEXT_FLAG

        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_agreed).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_btm_left).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_sendVerify).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_user_agreement).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_privacy_agreement).setOnClickListener(this)

        initThirdLogin()

    }

    /**
     * Huawei is checked before Xiaomi, so at most one option is shown, and exposure analytics fire
     * only when one is. The click listener is attached in either case.
     */
    private fun initThirdLogin() {
        if (HuaweiLoginManager.isAvailable()) {
            findViewById<ThirdLoginView>(R.id.v_third_login).showHuaweiLogin()
            CommonAnalytics.sendThirdLoginExposure()
        } else if (XiaomiLoginManager.isAvailable()) {
            findViewById<ThirdLoginView>(R.id.v_third_login).showXiaoMiLogin()
            CommonAnalytics.sendThirdLoginExposure()
        }
        findViewById<ThirdLoginView>(R.id.v_third_login).setThirdAccountClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Debounces repeated taps so a burst of clicks starts at most one third-party
                // login.
                if (CommonUtil.isFastDoubleClick()) {
                    return
                }
                CommonAnalytics.sendThirdLoginClick()
                // Without consent, the click is recorded as a failed authorization and the guide
                // pulses instead of starting the login.
                if (!isAgreed) {
                    CommonAnalytics.sendThirdLoginAuthorization("\u5931\u8d25")
                    findViewById<AgreementGuideLayout>(R.id.layout_agreement_guide).startBreathAnimation()
                    return
                }
                thirdLogin()

            }

        })
    }

    /**
     * Enables or disables the send-code link and replaces its label, for example with countdown
     * text.
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<AutoTextView>(R.id.tv_sendVerify).isEnabled = isEnabled
        findViewById<AutoTextView>(R.id.tv_sendVerify).text = text
    }

    /**
     * Cancel and the consent checkbox are matched before the double-click check, so they are never
     * debounced. Every other control passes through isFastDoubleClick first.
     */
    override fun onClick(v: View) {
        if (v == findViewById<AutoTextView>(R.id.tv_cancel)) {
            loginCancel()
        } else if (v == findViewById<ImageView>(R.id.img_agreed)) {
            clickAgreed(!isAgreed)
        } else if (CommonUtil.isFastDoubleClick()) {
            return
        } else if (v == findViewById<AutoTextView>(R.id.tv_sendVerify)) {
            // The phone number is passed to sendCode exactly as typed, with no trimming or checks
            // here.
            var phone = findViewById<AutoEditText>(R.id.et_phone).editableText.toString()
            sendCode(phone)
        } else if (v == findViewById<AutoTextView>(R.id.tv_confirm)) {
            // Analytics are sent before the consent check, so a blocked confirm tap is still
            // counted.
            CommonAnalytics.sendLoginButtonClick("\u9a8c\u8bc1\u7801\u767b\u9646")
            if (!isAgreed) {
                findViewById<AgreementGuideLayout>(R.id.layout_agreement_guide).startBreathAnimation()
                return
            }
            val phone = findViewById<AutoEditText>(R.id.et_phone).editableText.toString()
            val verifyCode = findViewById<AutoEditText>(R.id.et_verify).editableText.toString()
            smsLogin(phone, verifyCode)
        } else if (v == findViewById<AutoTextView>(R.id.tv_btm_left)) {
            showLogin()
        } else if (v == findViewById<AutoTextView>(R.id.tv_privacy_agreement)) {
            JalnorenCoreHelper.toPrivacyAgreementTitle(JalnorenLogin.activity)
        } else if (v == findViewById<AutoTextView>(R.id.tv_user_agreement)) {
            JalnorenCoreHelper.toUserAgreementTitle(JalnorenLogin.activity)
        }
    }

    /**
     * Stores the new consent value, swaps the checkbox icon, and stops the guide animation or
     * restarts it anchored to the checkbox view.
     */
    private fun clickAgreed(isAgreed: Boolean) {
        this.isAgreed = isAgreed
        if (isAgreed) {
            findViewById<ImageView>(R.id.img_agreed).setBackgroundResource(R.mipmap.account_icon_privacy_agreement_selected)
            findViewById<AgreementGuideLayout>(R.id.layout_agreement_guide).stopShowAnimotion()
        } else {
            findViewById<ImageView>(R.id.img_agreed).setBackgroundResource(R.mipmap.account_icon_privacy_agreement)
            findViewById<AgreementGuideLayout>(R.id.layout_agreement_guide).startShowAnimotion(
                findViewById<ImageView>(R.id.img_agreed)
            )
        }
    }

    /**
     * The post defers clickAgreed until after the show call returns, so the guide animation is
     * started on the displayed checkbox. The null-safe call skips it if the layout is absent.
     */
    override fun show() {
        super.show()
        var layout: AgreementGuideLayout? = findViewById(R.id.layout_agreement_guide)
        layout?.post(object : Runnable {
            override fun run() {
                clickAgreed(isAgreed)
            }
        })
    }

}
