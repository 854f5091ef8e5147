/*
 * Shows an agreement consent screen built from an AgreementInfoBean that arrives as JSON in the
 * "data" extra. start serializes the bean, picks the activity class by orientation and launches
 * it, with a request code when one is set. onCreate parses the bean and picks a layout, then
 * setupTexts builds clickable agreement links that all go through openWebPage, and setupButtons
 * wires refuse and agree. The result stays RESULT_CANCELED unless agree is tapped, and
 * AgreementState.isUserInfoEnabled records the choice.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementController
import com.ralbetec.jalnoren.agreement.core.common.FileUtils2
import com.ralbetec.jalnoren.agreement.core.common.AgreementState
import com.ralbetec.jalnoren.agreement.core.common.AgreementSpUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.baseservice.template.BaseActivity

open class AgreementConfirmationActivity : BaseActivity() {
    /**
     * Text colour for the agreement links; underlineColor is applied only on API 29 and above,
     * where TextPaint exposes it.
     */
    private val linkColor = Color.parseColor("#FF1FA2E0")
    private val underlineColor = Color.parseColor("#B4E6FE")

    /**
     * Assigned only in onCreate, after the "data" extra is found non-empty; the text, button and
     * link code all read it.
     */
    private lateinit var mInfoBean: AgreementInfoBean

    /**
     * 跳转用户协议
     */
    private fun openUserAgreement() {
        // Local asset page name and remote page; openWebPage decides which address is actually
        // opened.
        openWebPage(
            "user_agreement.html",
            "https://h5.agreements.example/protocol/apps_new.html"
        )
    }

    /**
     * 设置跳转效果
     */
    private fun addLinkSpan(sb: SpannableStringBuilder, text: String, action: () -> Unit) {
        // The span is built on its own builder so offsets 0..length cover only this text;
        // appending then shifts the spans, e.g. "Read " plus "Terms" puts the link at 5..10 in sb.
        val ssb = SpannableStringBuilder(text)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                action()
            }

            // super applies the default link colour and underline, then the custom colour
            // overrides it.
            override fun updateDrawState(tp: TextPaint) {
                super.updateDrawState(tp)
                tp.color = linkColor
                tp.isUnderlineText = true
                if (Build.VERSION.SDK_INT >= 29) {
                    tp.underlineColor = underlineColor
                }
            }

        }
        // EXCLUSIVE_EXCLUSIVE keeps text appended afterwards, such as the separators, from joining
        // the link span.
        ssb.setSpan(clickableSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append(ssb)
    }

    /**
     * 打开网页
     * @param url 地址
     * @param match_url 网页地址
     */
    private fun openWebPage(url: String, match_url: String) {
        val builder = AgreementManager.Builder(0).asTitleView().setPath("file:///android_asset/web/${url}")
        // The controller gets this activity and the builder before the bean is created from that
        // builder.
        AgreementController.adjustScreenOrientation(this,builder)
        val infoBean = AgreementInfoBean(builder).apply {

            importEnabled = true
        }
        // 设置Url
        infoBean.url = FileUtils2.buildUrlWithParams(match_url, infoBean)
        //是否跳转系统浏览器
        if (this.mInfoBean.isJumpLinkBySystemBrowser) {
            AgreementController.openPage(this, infoBean.url!!)
        } else {
            AgreementController.openAgreementPage(this, infoBean)
        }

    }


    /**
     * 设置按钮：拒绝并退出、同意并使用
     */
    private fun setupButtons() {
        // The refuse button is always shown; a non-empty cancelStr replaces the default label.
        val btnUnRead = findViewById<TextView>(R.id.tv_have_un_read)
        btnUnRead.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(mInfoBean.cancelStr)) btnUnRead.text = mInfoBean.cancelStr else btnUnRead.setText(R.string.agreement_dialog_refuse_and_exit)
        btnUnRead.setOnClickListener {
            // Refusing clears the flag, reports RESULT_CANCELED and closes with no transition.
            AgreementState.isUserInfoEnabled = false
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        val btnHaveRead = findViewById<TextView>(R.id.tv_have_read)
        if (!TextUtils.isEmpty(mInfoBean.confirmStr)) btnHaveRead.text = mInfoBean.confirmStr else btnHaveRead.setText(R.string.agreement_dialog_agree_and_use)
        btnHaveRead.setOnClickListener {
            // The result is set before the animation starts, so it is already in place when finish
            // runs at animation end.
            setResult(Activity.RESULT_OK)
            AgreementState.isUserInfoEnabled = true
            // A non-empty extra is used as a key removed from AgreementSpUtil; the same condition
            // shows img_tag below, so the tag and the removal go together.
            if (!TextUtils.isEmpty(mInfoBean.extra)) {
                AgreementSpUtil.instance.remove(mInfoBean.extra!!)
            }
            // finish waits for onAnimationEnd so the scale animation plays on the tapped view
            // before the screen closes.
            val scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.agreement_dialog_btn_scale_anim)
            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    finish()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            it.startAnimation(scaleAnimation)
        }
        val imgTag = findViewById<ImageView>(R.id.img_tag)
        imgTag.visibility = if(TextUtils.isEmpty(mInfoBean.extra)) View.GONE else View.VISIBLE
    }

    /**
     * 设置文案
     */
    private fun setupTexts() {
        val context = BBHelper.getAppContext()
        // Strings come from the application context; the !! throws if BBHelper returns no context.
        val resources = context!!.resources
        val appName = AgreementState.appName

        val title = resources.getString(R.string.agreement_outline_title)
        val tvAppName = findViewById<TextView>(R.id.tv_app_name)
        var titleStr: String
        // If the layout has tv_app_name, the name goes there and the title is formatted with an
        // empty string; otherwise it is embedded, e.g. "Welcome to %s" gives "Welcome to " or
        // "Welcome to Demo".
        titleStr = if (tvAppName != null) {
            tvAppName.text = appName
            String.format(title, "")
        } else {
            String.format(title, appName)
        }
        findViewById<TextView>(R.id.tv_title).text = titleStr
        val des0 = resources.getString(R.string.agreement_outline_des_0)
        var company = resources.getString(R.string.agreement_outline_company_bbbs)
        //内容文字
        var bb = resources.getString(R.string.agreement_outline_bbbs)

        // Only "xhsb" switches both the company name and the brand text used in every agreement
        // title; any other value keeps the bbbs strings.
        if ("xhsb" == AgreementState.companySign) {
            company = resources.getString(R.string.agreement_outline_company_xhsb)
            bb = resources.getString(R.string.agreement_outline_xhsb)
        }
        // des0 takes appName twice, then the company name, in that order.
        titleStr = String.format(des0, appName, appName, company)
        findViewById<TextView>(R.id.tv_des_0).text = titleStr
        val tvDes1 = findViewById<TextView>(R.id.tv_des_1)
        val des1_0 = resources.getString(R.string.agreement_outline_des_1_0)
        val des1_1 = resources.getString(R.string.agreement_outline_des_1_1)
        val des1_2 = resources.getString(R.string.agreement_outline_des_1_2)
        val privacy = resources.getString(R.string.agreement_dialog_private_agreement)
        val privacyStr = String.format(privacy, bb)
        val service = resources.getString(R.string.agreement_dialog_user_agreement)
        val serviceStr = String.format(service, bb)
        val child = resources.getString(R.string.agreement_dialog_child_agreement)
        val childStr = String.format(child, bb)
        // The paragraph is des1_0, privacy link, des1_1, service link, des1_1 again, child link,
        // then des1_2.
        val ssb = SpannableStringBuilder(des1_0)
        addLinkSpan(ssb, privacyStr) { openPrivacyAgreement() }
        ssb.append(des1_1)
        addLinkSpan(ssb, serviceStr) { openUserAgreement() }
        ssb.append(des1_1)
        addLinkSpan(ssb, childStr) { openKidsStatement() }
        ssb.append(des1_2)
        tvDes1.text = ssb
        // LinkMovementMethod is what delivers taps to the ClickableSpans; a transparent highlight
        // stops the pressed link being tinted.
        tvDes1.movementMethod = LinkMovementMethod.getInstance()
        tvDes1.setHighlightColor(Color.TRANSPARENT)
        val tvDes2 = findViewById<TextView>(R.id.tv_des_2)
        val des2_0 = resources.getString(R.string.agreement_outline_des_2_0)
        val des2_0_str = String.format(des2_0, bb)
        val des2_1 = resources.getString(R.string.agreement_outline_des_2_1)
        // The second paragraph repeats only the privacy link, opening the same page as the first.
        val des2SSB = SpannableStringBuilder(des2_0_str)
        addLinkSpan(des2SSB, privacyStr) { openPrivacyAgreement() }
        des2SSB.append(des2_1)
        tvDes2.text = des2SSB
        tvDes2.movementMethod = LinkMovementMethod.getInstance()
        tvDes2.setHighlightColor(Color.TRANSPARENT)
    }

    /**
     * 跳转儿童用户协议
     */
    private fun openKidsStatement() {
        openWebPage(
            "kids_statement.html",
            "https://h5.agreements.example/protocol/kids_statement.html"
        )
    }

    /**
     * 跳转隐私协议
     */
    private fun openPrivacyAgreement() {
        // Privacy page, routed through openWebPage like the other two links.
        openWebPage(
            "privacy_agreement.html",
            "https://h5.agreements.example/protocol/index_new.html"
        )
    }


    override fun finish() {
        // Every close path (refuse, agree, onActivityResult, missing data) goes through here, so
        // none shows an exit animation.
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result arriving with the bean's request code also closes this screen.
        if (requestCode == mInfoBean.requestCode) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that closing by any route other than agree reports a cancel.
        setResult(Activity.RESULT_CANCELED)
        val data = intent.getStringExtra("data")
        // With no serialized bean there is nothing to show, so the screen closes before mInfoBean
        // is assigned.
        if (TextUtils.isEmpty(data)) {
            finish()
            return
        }
        mInfoBean = Gson().fromJson(data, AgreementInfoBean::class.java)
        // ORIENTATION_LANDSCAPE uses agreement_activity_protocol_dialog; every other value uses
        // the _v layout.
        val layout = if (mInfoBean.orientation == Configuration.ORIENTATION_LANDSCAPE) R.layout.agreement_activity_protocol_dialog else R.layout.agreement_activity_protocol_dialog_v
        setContentView(layout)
        setupTexts()
        setupButtons()
    }

    // 屏蔽按下返回按键
    override fun onBackPressed() {}

    /**
     * By default this is just findViewById, left open for subclasses.
     */
    open fun findViewCached(resId: Int): View? = findViewById(resId)

    /**
     * No-op by default; open for subclasses.
     */
    open fun clearViewCache() {}

    companion object {
        fun start(activity: Activity, bean: AgreementInfoBean) {
            // The bean travels as JSON and is parsed back in onCreate.
            val s = Gson().toJson(bean)
            val intent :Intent
            // Only ORIENTATION_PORTRAIT selects AgreementConfirmationPortraitActivity; landscape
            // or any other value opens this class.
            intent = if(bean.orientation==Configuration.ORIENTATION_PORTRAIT){
                Intent(activity, AgreementConfirmationPortraitActivity::class.java)
            }else{
                Intent(activity,AgreementConfirmationActivity::class.java)
            }
            intent.putExtra("data",s);
            // A requestCode of 0 means no result is expected, so startActivity is used; any other
            // value gives the caller the result set by the buttons.
            if (bean.requestCode != 0) {
                activity.startActivityForResult(intent, bean.requestCode)
            } else {
                activity.startActivity(intent)
            }
            // Suppresses the enter transition, matching the animation-free finish.
            activity.overridePendingTransition(0, 0)
        }
    }
}
