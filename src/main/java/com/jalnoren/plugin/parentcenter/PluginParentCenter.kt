/*
 * Module hooks drive the parent center: start-up enables it and loads mail, home-page resume and
 * pause switch the timing work, and going to the background or exiting forces a report. Opening
 * the center or feedback goes through openBehindGate. onActivityResult handles a gate started
 * elsewhere on the home page, and ownGateOnHome keeps the two paths from both opening a page.
 */
package com.jalnoren.plugin.parentcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.BaseWebViewActivity
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.parentcenter.cache.GameTotalTimeStore
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants
import com.jalnoren.plugin.parentcenter.mail.AbilityReporter
import com.jalnoren.plugin.parentcenter.mail.MailLoader
import com.jalnoren.plugin.parentcenter.ui.activity.FeedbackActivity
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity
import com.jalnoren.plugin.parentcenter.ui.fragment.TrafficProtectionFragment
import com.jalnoren.plugins.interfaces.IParentCenter
import com.jalnoren.plugins.pao.VerifyPao

/**
 * 家长中心插件（"ParentCenter"）：打开家长中心（先过家长验证）；游戏在前台时记下游戏时长与学习日志，
 * 定时及退到后台时上报能力值（退出时交给上报服务）；启动后取家长邮件
 */
class PluginParentCenter(context: Context) : AppModule<IParentCenter>(context), IParentCenter {

    override fun getModuleName(): String = AppModuleName.ParentCenter

    override fun desc(): String = "家长中心"

    override fun getModuleImpl(): IParentCenter = this

    override fun onApplicationCreate() {
        super.onApplicationCreate()
        ParentCenterConstants.isEnabled = true
    }

    override fun afterSDKInit() {
        super.afterSDKInit()
        AbilityReporter.reportCurrentApp()
        MailLoader.load()
    }

    override fun onHomePageResume() {
        super.onHomePageResume()
        AbilityReporter.stopTimer()
        GameTotalTimeStore.startSession()
        AbilityReporter.startReporting()
    }

    /**
     * Pause mirrors resume: it records the game time before uploading and then starts the timer
     * that resume stops.
     */
    override fun onHomePagePause() {
        super.onHomePagePause()
        GameTotalTimeStore.recordGameTime()
        AbilityReporter.uploadLocalData()
        AbilityReporter.startTimer()
    }

    override fun onAppBackground() {
        super.onAppBackground()
        AbilityReporter.forceReport(false)
    }

    override fun onExit() {
        super.onExit()
        // The flag passed to forceReport is the only difference between going to the background
        // (false) and exiting (true).
        AbilityReporter.forceReport(true)
    }

    override fun showParentCenter() {
        openBehindGate { ParentCenterActivity.open(it, ParentCenterActivity.TAB_LEARNING_LOG) }
    }

    /** 家长验证通过后打开家长中心的页面；在首页上验证时，首页收到的这次结果由回调处理 */
    private fun openBehindGate(open: (Activity) -> Unit) {
        // Records whether the gate was opened on the home activity. The home activity's
        // onActivityResult sees the same result, so this flag stops it from opening the page a
        // second time.
        ownGateOnHome = App.get().curAct === App.get().mainActivity
        VerifyPao.showVerify(VERIFY_TYPE, VERIFY_PLACE, desc(), object : VerifyListener {
            override fun verifySuccessful() {
                // If no activity is current when verification succeeds, nothing opens.
                open(App.get().curAct ?: return)
            }

            override fun verifyFailure(isOvertime: Boolean) {
                // A failed or timed-out check clears the flag here. After a success, the flag is
                // cleared later by onActivityResult.
                ownGateOnHome = false
            }
        })
    }

    private var ownGateOnHome = false

    /** 首页欢迎按钮的家长验证（不带回调，place 8404）通过后打开家长中心 */
    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != VERIFY_PLACE) return
        // Only VERIFY_PLACE results are handled. A result code of 1 opens the learning log unless
        // the flag is set, because in that case the callback in openBehindGate has already opened
        // it. The flag is cleared on every VERIFY_PLACE result.
        if (resultCode == 1 && !ownGateOnHome) ParentCenterActivity.open(activity, ParentCenterActivity.TAB_LEARNING_LOG)
        ownGateOnHome = false
    }

    override fun openFeedback(from: String?) {
        openBehindGate { FeedbackActivity.toActivity(it, it.getString(R.string.pc_common_problems)) }
    }

    override fun getTrafficProtectionState(): Int = TrafficProtectionFragment.getSettingState()

    override fun isInWebViewActivity(): Boolean = App.get().curAct is BaseWebViewActivity

    companion object {
        /** 家长验证：数字键盘输入乘积 */
        const val VERIFY_TYPE = 2
        const val VERIFY_PLACE = 8404
    }
}
