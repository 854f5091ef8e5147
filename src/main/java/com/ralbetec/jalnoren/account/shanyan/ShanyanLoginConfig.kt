/*
 * Supplies UI settings for a one-click phone login screen, keyed by an integer style: layout,
 * dialog title, checkbox icon and link color are each chosen per style, and initProtocolInfoView
 * builds the tappable agreement sentence. Styles mostly come in pairs (1/2, 3/4, 5/6, 7/8, 9/10)
 * that share resources. The dialog title is the exception: style 1 gets the PC login title, odd
 * styles 3 to 9 get the phone login title, and every other value gets the bind title. Unknown
 * styles fall back to the first pair's layout and icons.
 */
package com.ralbetec.jalnoren.account.shanyan

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralbetec.jalnoren.account.shanyan.common.ShanYanAiolosUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

import java.util.Locale

object ShanyanLoginConfig {

    const val LOGIN_AUTH_SUCCESS = 1000//拉起授权页成功
    const val INIT_SUCCESS      = 1022//SDK初始化成功

    /**
     * Compares the code in lower case with English locale rules, maps known carrier codes to
     * Chinese names and appends the service suffix; unknown codes are kept as given, so "CMCC"
     * gives 中国移动提供认证服务 and "abc" gives abc提供认证服务.
     */
    fun getOperatorsDes(operators: String): String {
        var operatorsStr: String? = ""
        when {
            TextUtils.equals(operators.lowercase(Locale.ENGLISH), "ctcc") -> {//电信
                operatorsStr = "中国电信"
            }
            TextUtils.equals(operators.lowercase(Locale.ENGLISH), "cmcc") -> {//移动
                operatorsStr = "中国移动"
            }
            TextUtils.equals(operators.lowercase(Locale.ENGLISH), "cucc") -> {//联通
                operatorsStr = "中国联通"
            }
            else -> operatorsStr = operators
        }
        operatorsStr += "提供认证服务"
        return operatorsStr
    }

    /**
     * Builds 我同意 <protocolName> 和 用户协议、隐私政策 followed by a string resource, giving each part its
     * own ClickableSpan, and sets the result on v.
     */
    fun initProtocolInfoView(
            activity: Activity,
            v: TextView,
            protocolName: String,
            url: String,
            style: Int,
            funAgree: () -> Unit
    ) {
        val spanStr = SpannableStringBuilder("我同意 ")
        val agreeSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                funAgree()
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // The range 0 to 4 covers all of "我同意 " including the trailing space, so tapping the
        // lead-in calls funAgree; no color is set, so it keeps the view's text color.
        spanStr.setSpan(agreeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Computed once and captured by the three link spans, so all links share one color.
        val colorLink = getLinkColor(style)

        val spanProtocol = SpannableStringBuilder(protocolName)
        val protocolSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                ShanYanAiolosUtil.sendClickAuthViewItem("点击认证服务条款")
                AgreementManager.get().showAgreementByUrl(url).asTitleView(protocolName).show(activity)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = colorLink
                ds.isUnderlineText = true
            }
        }
        // Both spans follow protocolName.length, so the whole name is tappable and bold whatever
        // its length.
        spanProtocol.setSpan(protocolSpan, 0, protocolName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanProtocol.setSpan(StyleSpan(Typeface.BOLD), 0, protocolName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.append(spanProtocol)

        spanStr.append(" 和 ")
        val spanForce = SpannableStringBuilder("用户协议")
        val forceSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                ShanYanAiolosUtil.sendClickAuthViewItem("点击用户协议")
                // Styles 9 and 10 open the agreement with a custom title bar color; all other
                // styles use the default viewer.
                when (style) {
                    9, 10 -> {
                        AgreementManager.get().showAgreement(2)
                            .asTitleView("用户协议", -1, Color.parseColor("#FF515F7E")).show(activity)
                    }
                    else -> {
                        AgreementManager.get().showAgreement(2).show(activity)
                    }
                }
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = colorLink
                ds.isUnderlineText = true
            }
        }
        // The hard-coded 4 matches the four characters of 用户协议; changing that text means changing
        // these end indices too.
        spanForce.setSpan(forceSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanForce.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.append(spanForce)

        spanStr.append("、")
        val spanPrivacy = SpannableStringBuilder("隐私政策")
        val privacySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                ShanYanAiolosUtil.sendClickAuthViewItem("点击隐私政策")
                when (style) {
                    9, 10 -> {
                        AgreementManager.get().showAgreement(1)
                            .asTitleView("隐私政策", -1, Color.parseColor("#FF515F7E")).show(activity)
                    }
                    else -> {
                        AgreementManager.get().showAgreement(1).show(activity)
                    }
                }
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = colorLink
                ds.isUnderlineText = true
            }
        }
        // As with 用户协议, the end index 4 is tied to the length of 隐私政策.
        spanPrivacy.setSpan(privacySpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanPrivacy.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.append(spanPrivacy)

        val text = BBHelper.getAppContext().resources.getString(R.string.account_shanyan_agreement_conform_phone)
        spanStr.append(text)
        v.text = spanStr
        // LinkMovementMethod is needed for the ClickableSpans to receive taps at all.
        v.movementMethod = LinkMovementMethod.getInstance()
        // A highlight color of 0 stops the tapped span from being painted with a selection
        // background.
        v.highlightColor = 0
    }

    /**
     * Checked and unchecked icons are chosen per style pair; unknown styles get the same PC icons
     * as styles 1, 2, 5 and 6.
     */
    fun getSelectBoxResId(isAgree: Boolean, style: Int): Int {
        return if (isAgree) {
            when (style) {
                1, 2, 5, 6 -> {
                    R.mipmap.plugin_shanyan_pc_selected
                }
                3, 4 -> {
                    R.mipmap.plugin_shanyan_pay_selected
                }
                7, 8 -> {
                    R.mipmap.plugin_shanyan_home_selected
                }
                9, 10 -> {
                    R.mipmap.account_hqy_member_agreed_selected
                }
                else -> {
                    R.mipmap.plugin_shanyan_pc_selected
                }
            }
        } else {
            when (style) {
                1, 2, 5, 6 -> {
                    R.mipmap.plugin_shanyan_pc_un_select
                }
                3, 4 -> {
                    R.mipmap.plugin_shanyan_pay_un_select
                }
                7, 8 -> {
                    R.mipmap.plugin_shanyan_home_un_select
                }
                9, 10 -> {
                    R.mipmap.account_hqy_member_agreed
                }
                else -> {
                    R.mipmap.plugin_shanyan_pc_un_select
                }
            }
        }
    }

    /**
     * Styles 3 and 4 and any unlisted style keep the initial white, styles 1 and 2 read a color
     * resource, and the other pairs use fixed hex colors.
     */
    private fun getLinkColor(style: Int): Int {
        var colorLink = Color.WHITE
        when (style) {
            1, 2 -> {
                colorLink = ContextCompat.getColor(BBHelper.getAppContext(), R.color.plugin_shanyan_pc_login_text_link)
            }
            5, 6 -> {
                colorLink = Color.parseColor("#7C8EA8")
            }
            7, 8 -> {
                colorLink = Color.parseColor("#FF6677A5")
            }
            9, 10 -> {
                colorLink = Color.parseColor("#999999")
            }
        }
        return colorLink
    }

    /**
     * Unknown styles fall back to the PC layout used by styles 1 and 2.
     */
    fun getLayoutResId(style: Int): Int {
        return when (style) {
            1, 2 -> {
                R.layout.plugin_shanyan_pc_login_activity
            }
            3, 4 -> {
                R.layout.plugin_shanyan_pay_login_activity
            }
            5, 6 -> {
                R.layout.plugin_shanyan_activity_login_activity
            }
            7, 8 -> {
                R.layout.plugin_shanyan_home_login_activity
            }
            9, 10 -> {
                R.layout.plugin_shanyan_member_login_activity
            }
            else -> {
                R.layout.plugin_shanyan_pc_login_activity
            }
        }
    }

    /**
     * For example, styles 2, 4 and 0 all reach the else branch and get the bind title.
     */
    fun getDialogTitleResId(style: Int): Int {
        return when (style) {
            1 -> R.string.account_shanyan_pc_login
            3, 5, 7, 9 -> R.string.plugin_shanyan_phone_login
            else -> R.string.plugin_shanyan_phone_bind
        }
    }
}
