/*
 * Shows the SMS login/register dialog, built on BaseLoginSmsDialog. initViews styles the
 * privacy-policy block, wires its two agreement links to JalnorenLogin, and routes cancel,
 * confirm, send-code and password-login clicks to onClick. initThirdLogin then shows at most one
 * vendor login option. Confirm and third-party login start only after
 * PrivacyPolicyLayout.isAgreed() returns true, and every click first passes the fast-double-click
 * filter.
 */
package com.ralbetec.jalnoren.account.babybusui.login.hqy

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseLoginSmsDialog
import com.ralbetec.jalnoren.account.babybusui.widget.PrivacyPolicyLayout
import com.ralbetec.jalnoren.account.core.analysis.CommonAnalytics
import com.ralbetec.jalnoren.account.core.manager.HuaweiLoginManager
import com.ralbetec.jalnoren.account.core.manager.XiaomiLoginManager
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.autolayout.widget.AutoShadowTextView
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 短信登录弹窗
 */
open class HqyLoginSmsDialog(context: Context) : BaseLoginSmsDialog(context), View.OnClickListener {

    /**
     * 设置布局ID
     */
    override fun setContentViewResID(): Int {
        // The layout must hold every id this class looks up, including layPrivacyPolicy and
        // v_third_login.
        return R.layout.account_dialog_hqy_login_sms
    }

    /**
     * 初始化View
     */
    override fun initViews() {
        // The style is applied before the listeners are attached.
        findViewById<PrivacyPolicyLayout>(R.id.layPrivacyPolicy).initHqyStyle()
        //验证码下添加下划线
        findViewById<AutoTextView>(R.id.tv_sendverify).paint.flags=Paint.UNDERLINE_TEXT_FLAG

        findViewById<AutoShadowTextView>(R.id.tv_cancel).text = "取消"
        // Confirm serves both login and registration, so its label names both.
        findViewById<AutoShadowTextView>(R.id.tv_confirm).text = "登录/注册"
        // The agreement links call JalnorenLogin directly, not the dialog's onClick, so no
        // double-click filter applies to them.
        findViewById<PrivacyPolicyLayout>(R.id.layPrivacyPolicy).setPrivacyAgreementListener(
            View.OnClickListener { JalnorenLogin.showPrivacyAgreement() }
        )
        findViewById<PrivacyPolicyLayout>(R.id.layPrivacyPolicy).setUserAgreementListener(
            View.OnClickListener { JalnorenLogin.showUserAgreement() }
        )

        findViewById<AutoTextView>(R.id.tv_pwd_login).setOnClickListener(this)
        findViewById<AutoShadowTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoShadowTextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_sendverify).setOnClickListener(this)
        // This runs last, after the layout views are in place.
        initThirdLogin()
    }

    /**
     * 第三方登录选项
     */
    private fun initThirdLogin() {
        // Huawei is checked first, so when both vendors are available only the Huawei option
        // appears. When neither is available, neither show method is called.
        when {
            HuaweiLoginManager.isAvailable() -> {
                findViewById<NewThirdLoginView>(R.id.v_third_login).showHuaweiLogin()
            }
            XiaomiLoginManager.isAvailable() -> {
                findViewById<NewThirdLoginView>(R.id.v_third_login).showXiaoMiLogin()
            }
        }
        // The listener is attached even when no vendor option was shown.
        findViewById<NewThirdLoginView>(R.id.v_third_login).setThirdAccountClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                //过滤过快的连续点击
                if (CommonUtil.isFastDoubleClick()) {
                    return
                }
                // Without agreement, this code starts no third-party login.
                if (findViewById<PrivacyPolicyLayout>(R.id.layPrivacyPolicy).isAgreed()) {
                    thirdLogin()
                }
            }
        })
    }

    /**
     * 更改验证码文字
     */
    override fun changeCodeText(isEnable: Boolean, text: String) {
        // Disabling tv_sendverify stops its clicks from reaching sendCode until it is enabled
        // again.
        findViewById<AutoTextView>(R.id.tv_sendverify).apply {
            isEnabled = isEnable
            setText(text)
        }
    }

    override fun onClick(v: View) {
        //过滤过快的连续点击
        if (CommonUtil.isFastDoubleClick()) {
            // A click that is filtered out is dropped.
            return
        }
        when (v) {
            findViewById<AutoShadowTextView>(R.id.tv_cancel) -> {
                loginCancel()
            }
            findViewById<AutoTextView>(R.id.tv_sendverify) -> {
                sendCode(findViewById<AutoEditText>(R.id.et_phone).editableText.toString())
            }
            findViewById<AutoShadowTextView>(R.id.tv_confirm) -> {
                // The analytics event is sent before the agreement check, so it is logged even
                // when no login follows.
                CommonAnalytics.sendLoginButtonClick("验证码登陆")
                // Without agreement, smsLogin is not called.
                if (findViewById<PrivacyPolicyLayout>(R.id.layPrivacyPolicy).isAgreed()) {
                    smsLogin(
                        findViewById<AutoEditText>(R.id.et_phone).editableText.toString(),
                        findViewById<AutoEditText>(R.id.et_verify).editableText.toString()
                    )
                }
            }
            findViewById<AutoTextView>(R.id.tv_pwd_login) -> {
                // Switching to password login needs no agreement check, unlike confirm.
                showLogin()
            }
        }
    }

}
