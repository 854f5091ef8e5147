/*
 * Keeps one shared instance of parent-center state: a group of boolean flags that resetFlags
 * clears, a baseline of the traffic protection setting, and helpers that turn the logged-in baby's
 * birthday into analytics labels and codes. After clearing the flags, resetFlags calls
 * reportSettingState, which compares the setting read from TrafficProtectionFragment with the
 * baseline and records an event only on a change. syncSettingState moves the baseline without
 * reporting. Both age helpers read the baby info from AccountManager, rely on getAgeFromBirthday
 * and cap the age at 6.
 */
package com.jalnoren.plugin.parentcenter.data

import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.parentcenter.ui.fragment.TrafficProtectionFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import java.util.Calendar
import java.util.Date

object ParentCenterState {
    /**
     * PatchProxy.proxy checks this at the top of each method; when it reports a call as supported,
     * the patched result is returned and the body is skipped.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // Dialog / flow flags
    var loginRemindShown: Boolean = false
    var noticeShown: Boolean = false
    var ageRemindShown: Boolean = false
    var birthdayCache: Long = 0L
    var settingFlag1: Boolean = false
    var settingFlag2: Boolean = false
    var guideShown: Boolean = false
    var promptShown: Boolean = false
    var tipShown: Boolean = false
    var popupShown: Boolean = false
    var hintShown: Boolean = false
    var reminderShown: Boolean = false

    // 上一次记录的设置状态
    private var lastSettingState: Int = -1

    /**
     * 读取当前流量保护设置，变化时上报
     */
    private fun reportSettingState() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "while()", arrayOf<Class<*>>(), Void.TYPE).isSupported) return

        val state = TrafficProtectionFragment.getSettingState()
        if (state != lastSettingState) {
            lastSettingState = state
            // Example: state 1 gives "300". Any code other than 0, 1 or 2 is also reported as
            // "300".
            val stateStr = when (state) {
                0 -> "100"
                1 -> "300"
                2 -> "unlimited"
                else -> "300"
            }
            AnalysisManager.recordEvent("dd7be4033ae3427488e7f0509a81fb73", stateStr)
        }
    }

    /**
     * 主动同步设置状态
     */
    fun syncSettingState() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "do()", arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Moving the baseline here without recording an event means a later resetFlags reports
        // only changes made after this sync.
        lastSettingState = TrafficProtectionFragment.getSettingState()
    }

    /**
     * Get login status description for analytics.
     * @return Status string (e.g., "登录_3岁", "登录未填", "未登录")
     */
    fun getLoginStatusText(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "for()", arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return if (LoginManager.isLogin()) {
            val babyInfoBean = AccountManager.getBabyData().getBabyInfo()
            if (babyInfoBean != null) {
                // A birthday of zero or less counts as age 0, so an unset birthday reads "登录_0岁".
                // All ages above 6 share "登录_6+岁"; for example, age 9 gives that label.
                val age = if (babyInfoBean.birthday > 0) {
                    getAgeFromBirthday(babyInfoBean.birthday)
                } else 0
                if (age > 6) "登录_6+岁" else "登录_${age}岁"
            } else "登录未填"
        } else "未登录"
    }

    /**
     * Get baby age code for analytics reporting.
     * @return Age code (0-6), or -1 if not logged in or no baby info. Maximum is 6 (for 6+岁)
     */
    fun getBabyAgeCode(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "new()", arrayOf<Class<*>>(), Integer.TYPE)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        if (!LoginManager.isLogin()) return -1
        val babyInfoBean = AccountManager.getBabyData().getBabyInfo() ?: return -1
        val age = if (babyInfoBean.birthday > 0) {
            getAgeFromBirthday(babyInfoBean.birthday)
        } else 0
        // Example: age 9 gives 6. An unset birthday gives 0, which is the same code as a baby
        // under one year.
        return if (age > 6) 6 else age
    }

    /**
     * Calculate age from birthday timestamp.
     * @param birthday Birthday timestamp in milliseconds
     * @return Age in years
     */
    fun getAgeFromBirthday(birthday: Long): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(birthday), this, changeQuickRedirect, false, "do(long)", arrayOf<Class<*>>(java.lang.Long.TYPE), Integer.TYPE)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        val date = Date(birthday)
        val calendar = Calendar.getInstance()
        // A birthday later than now returns 0 instead of a negative age.
        if (calendar.time.before(date)) return 0
        var year = calendar.get(Calendar.YEAR)
        var month = calendar.get(Calendar.MONTH)
        var day = calendar.get(Calendar.DAY_OF_MONTH)
        // The current year, month and day are read first because reusing the same Calendar for the
        // birthday overwrites them.
        calendar.time = date
        var birthYear = calendar.get(Calendar.YEAR)
        var birthMonth = calendar.get(Calendar.MONTH)
        var birthDay = calendar.get(Calendar.DAY_OF_MONTH)
        var age = year - birthYear
        // Subtract one while this year's birthday is still ahead, meaning an earlier month, or the
        // same month with an earlier day. Example: with a year difference of 5, birth month 6 day
        // 20, and now month 6 day 10, the result is 4. From day 20 on, the result is 5.
        if (month <= birthMonth && (month != birthMonth || day < birthDay)) {
            age--
        }
        return age
    }

    /**
     * Reset the flags (the two remind flags only when logged in) and report the setting state if it changed.
     */
    fun resetFlags() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "if()", arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        getLoginStatusText()
        if (this.settingFlag1) {
            this.settingFlag1 = false
        }
        if (this.tipShown) {
            this.tipShown = false
        }
        if (this.guideShown) {
            this.guideShown = false
        }
        if (this.popupShown) {
            this.popupShown = false
        }
        if (this.reminderShown) {
            this.reminderShown = false
        }
        if (this.noticeShown) {
            this.noticeShown = false
        }
        if (this.settingFlag2) {
            this.settingFlag2 = false
        }
        if (this.promptShown) {
            this.promptShown = false
        }
        // While logged out, these two flags keep their value; only a reset made after login clears
        // them.
        if (LoginManager.isLogin()) {
            if (this.ageRemindShown) {
                this.ageRemindShown = false
            }
            if (this.loginRemindShown) {
                this.loginRemindShown = false
            }
        }
        if (this.hintShown) {
            this.hintShown = false
        }
        reportSettingState()
    }
}
