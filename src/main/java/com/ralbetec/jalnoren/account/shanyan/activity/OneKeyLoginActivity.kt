/*
 * Shows a login screen for the device's own phone number, built from a JSON info string and a
 * style number passed in the launching intent. onCreate parses the intent first. Only if parsing
 * succeeds does it inflate the style-specific layout, fill the views and attach listeners;
 * otherwise it reports an error and finishes. The agreement flag mIsAgree gates login. An agreed
 * tap asks OneKeyLoginManager for a token, and every exit (success, failure, switch, close)
 * reports through ShanyanLoginCallback before finish.
 */
package com.ralbetec.jalnoren.account.shanyan.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener
import com.google.gson.Gson
import com.ralbetec.jalnoren.account.core.analysis.CommonAnalytics
import com.ralbetec.jalnoren.account.core.utils.NetUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.account.core.weiget.AgreementGuideLayout
import com.ralbetec.jalnoren.account.shanyan.R
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginCallback
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginConfig
import com.ralbetec.jalnoren.account.shanyan.bean.OneKeyLoginInfoBean
import com.ralbetec.jalnoren.account.shanyan.common.ShanYanAiolosUtil
import com.ralbetec.jalnoren.account.shanyan.manager.OneKeyManager
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import org.json.JSONException
import org.json.JSONObject

/**
 * @desc：本机登陆页
 */
class OneKeyLoginActivity : BaseActivity() {
    companion object {
        private const val INTENT_KEY_INFO = "info"
        private const val INTENT_KEY_STYLE = "style"
        //入口
        fun toActivity(context: Context, style: Int, phoneInfo: String?) {
            val intent = Intent(context, OneKeyLoginActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(INTENT_KEY_INFO, phoneInfo)
            intent.putExtra(INTENT_KEY_STYLE, style)
            context.startActivity(intent)
        }
    }

    private var mInfo: OneKeyLoginInfoBean? = null//本机信息
    private var mStyle = 1//登陆弹窗样式
    private var mIsAgree = false//是否勾选协议
    private var mCurClickCount = 0//当前点击登录被的次数，请无网络导致

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (initData()) {
            setContentView(ShanyanLoginConfig.getLayoutResId(mStyle))
            initView()
            initLinstener()
        }
    }

    /**
     * Returns false after reporting the error and finishing when Gson throws. onCreate then skips
     * setContentView, so no view lookups may run. mInfo stays nullable, and initView guards the
     * number and protocol views with mInfo?.run.
     */
    private fun initData(): Boolean {
        var info: String? = null
        intent?.run {
            // A missing style extra falls back to 1, the same value mStyle starts with.
            mStyle = getIntExtra(INTENT_KEY_STYLE, 1)
            info = getStringExtra(INTENT_KEY_INFO)
        }
        return try {
            mInfo = Gson().fromJson(info, OneKeyLoginInfoBean::class.java)
            true
        } catch (e: Throwable) {
            if (TextUtils.isEmpty(e.message)) {
                ShanyanLoginCallback.error("手机信息格式异常")
            } else {
                ShanyanLoginCallback.error(e.message!!)
            }
            finish()
            false
        }
    }

    private fun initView() {
        //号码相关
        mInfo?.run {
            findViewById<AutoTextView>(R.id.tv_phone).let {
                it.text = number
            }
            findViewById<AutoTextView>(R.id.tv_operators).let {
                it.text = ShanyanLoginConfig.getOperatorsDes(telecom)
            }
            //协议相关
            ShanyanLoginConfig.initProtocolInfoView(
                this@OneKeyLoginActivity,
                findViewById(R.id.tv_protocol_info),
                protocolName,
                protocolUrl,
                mStyle
            ) {
                // The protocol view's callback flips the same flag as the rl_agree row, so both
                // paths keep the checkbox icon and the guide animation in step.
                mIsAgree = !mIsAgree
                setCheckBox(mIsAgree)
            }
        }
        //标题
        findViewById<AutoTextView>(R.id.tv_title).let {
            it.setText(ShanyanLoginConfig.getDialogTitleResId(mStyle))
        }


        //刷新类型
        val type: Int = when (mStyle) {
            1, 2, 5, 6 -> {
                2
            }
            3, 4 -> {
                4
            }
            7, 8 -> {
                8
            }
            9, 10 -> {
                ShapeBuilder.create().gradient(
                    GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(
                        Color.parseColor("#F7C575"),
                        Color.parseColor("#F2BF6B"),
                        Color.parseColor("#FFD086"),
                        Color.parseColor("#FDDF96")
                    ), null
                ).radius(53f).build(
                    findViewById(R.id.tv_login)
                )
                6
            }
            else -> 1
        }
        findViewById<AgreementGuideLayout>(R.id.layout_agreement_guide).setType(type)
    }

    private fun initLinstener() {
        //登录
        findViewById<AutoTextView>(R.id.tv_login).setOnClickListener {
            login()
        }

        //切换登录方式
        findViewById<AutoTextView>(R.id.tv_switch).setOnClickListener {
            // Detaches its own listener so a second tap cannot report a switch twice before finish
            // takes effect.
            findViewById<AutoTextView>(R.id.tv_switch).setOnClickListener(null)
            clickSwitchBtn()
        }

        //关闭
        findViewById<AutoRelativeLayout>(R.id.rl_close).setOnClickListener {
            clickCloseBtn()
        }

        //协议
        findViewById<AutoRelativeLayout>(R.id.rl_agree).setOnClickListener {
            mIsAgree = !mIsAgree
            setCheckBox(mIsAgree)
        }
    }

    private fun login() {
        CommonAnalytics.sendLoginButtonClick("一键登陆")
        // Without agreement the tap is blocked and the guide layout pulses instead. mCurClickCount
        // is not increased in this case.
        if (!mIsAgree) {
            ShanYanAiolosUtil.sendClickAuthViewItem("本机号一键登录", "未勾选协议")
            findViewById<AgreementGuideLayout>(R.id.layout_agreement_guide).startBreathAnimation()
            return
        }
        ShanYanAiolosUtil.sendClickAuthViewItem("本机号一键登录", "有勾选协议")
        // Counts only agreed taps. Offline trace: taps 1 and 2 show the network toast, and taps 3
        // and 4 show the switch-account toast. Tap 5 disables tv_login without a toast. Every
        // offline tap logs a failed login result.
        mCurClickCount++
        if (!NetUtil.isNetActive(this)) {
            if (mCurClickCount < 3) {
                ToastUtil.showToastLong("网络未连接，请检查网络设置~")
            } else if (mCurClickCount == 5) {
                //点击登录按钮置灰
                findViewById<AutoTextView>(R.id.tv_login).isEnabled = false
            } else {
                ToastUtil.showToastLong("当前无网络，可尝试切换帐号登陆")
            }
            ShanYanAiolosUtil.sendClickLoginResult(false, "无网络")
            return
        }

        // The progress overlay and the disabled button keep repeated taps from starting parallel
        // auth requests. The callback always finishes the activity, so the button is never
        // re-enabled here.
        findViewById<AutoRelativeLayout>(R.id.rl_pb).visibility = View.VISIBLE
        findViewById<AutoTextView>(R.id.tv_login).isEnabled = false
        OneKeyLoginManager.getInstance().loginAuth(object : LoginAuthListener {
            override fun getLoginTokenStatus(code: Int, info: String?) {
                LogUtil.i("OneKeyManager", "authPage click: code($code),info($info)")
                // Success needs the success code plus a non-empty info containing a "token"
                // string. A JSON parse error leaves token empty, which falls through to the fail
                // path with a code from OneKeyManager.getInnerCode.
                if (code == ShanyanLoginConfig.LOGIN_AUTH_SUCCESS && !TextUtils.isEmpty(info)) {
                    var token = ""
                    try {
                        val jsonObject = JSONObject(info)
                        token = jsonObject.getString("token")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    if (!TextUtils.isEmpty(token)) {
                        ShanyanLoginCallback.succeed(token)
                    } else {
                        ShanyanLoginCallback.fail(OneKeyManager.getInnerCode(code, info))
                    }
                } else {
                    ShanyanLoginCallback.fail(OneKeyManager.getInnerCode(code, info))
                }
                finish()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        //刷新勾选框
        findViewById<AppCompatImageView>(R.id.iv_agree).post {
            setCheckBox(mIsAgree)
        }
    }

    override fun finish() {
        super.finish()
    }

    /**
     * The empty body swallows Back, so the screen leaves only through a login result, switch or
     * close, and each of these reports to ShanyanLoginCallback.
     */
    override fun onBackPressed() {}

    /**
     * 切换方式的点击事件处理
     */
    private fun clickSwitchBtn() {
        ShanyanLoginCallback.swith()
        finish()
    }

    /**
     * 关闭按钮的点击事件处理
     */
    private fun clickCloseBtn() {
        // Closing counts as a cancel rather than a failure for whoever listens on
        // ShanyanLoginCallback.
        ShanyanLoginCallback.cancel()
        finish()
    }


    /**
     * 刷新手动选择框状态
     */
    private fun setCheckBox(isAgree: Boolean) {
        // The checked state stops the guide animation and logs the tick; the unchecked state
        // restarts it anchored on iv_agree. Because onStart also calls this, the tick event is
        // sent again on each restart while agreement is checked.
        if (isAgree) {
            ShanYanAiolosUtil.sendClickAuthViewItem("勾选协议")
            findViewById<AgreementGuideLayout>(R.id.layout_agreement_guide).stopShowAnimotion()
        } else {
            findViewById<AgreementGuideLayout>(R.id.layout_agreement_guide).startShowAnimotion(
                findViewById(R.id.iv_agree)
            )
        }
        // The icon resource depends on both the agreement state and the style, so every style
        // needs its own checked and unchecked images from ShanyanLoginConfig.
        findViewById<AppCompatImageView>(R.id.iv_agree).setImageResource(
            ShanyanLoginConfig.getSelectBoxResId(
                isAgree, mStyle
            )
        )
    }


}
