/*
 * Decides, when the app comes back to the foreground, whether to show the splash screen again and
 * whether to refresh welcome data, based on how long it was in the background.
 * recordBackgroundTime stores a timestamp on the way out. checkHotLoading reads it on the way
 * back, sorts the elapsed time into a range and posts HotLoadingShowTask or HotLoadingRefreshTask.
 * Those tasks then reach showStartupScreen through showStartupFromInstance. The flags
 * appBackgrounded, skipStartup and needRefreshData are shared through setters with the startup
 * systems and the tasks. International builds skip all of this.
 */
package com.jalnoren.plugin.startupview.hotloading

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.plugins.pao.RestPao
import com.jalnoren.plugins.pao.StartupViewPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ds.base.DebugSystemManager
import com.ralbetec.jalnoren.utils.RxBus
import java.util.concurrent.TimeUnit

/**
 * 描述：应用热启动逻辑
 */
object HotLoadingLogic {

    const val TAG = "HotLoadingLogic_TAG"
    private const val BACKGROUND_TIME_KEY = "SP_IN_BACKGROUND_TIME"
    const val DEBUG_KEY_NAME = "SP_HOT_LOADING_DEBUG_KEY"
    private var needRefreshData = false // 热启动后，是否需要更新数据
    private var appBackgrounded = false // APP后台了
    private var skipStartup = false // 是否跳过开屏
    /**
     * Read once, when the object is first used; the debug switch keeps it in step with the stored
     * value.
     */
    private var debugMode = SpUtil.getBoolean(DEBUG_KEY_NAME, false) // 调试模式
    /**
     * Both thresholds are in milliseconds; checkHotLoading replaces them with 3 s and 6 s in debug
     * mode.
     */
    private var minBackgroundTime = TimeUnit.MINUTES.toMillis(5) // 不显示启动页的时间
    private var maxBackgroundTime = TimeUnit.HOURS.toMillis(1) // 需要更新后台数据的时间
    private var backgroundTimeType =
        TimeRangeType.TIME_LESS_5_MINUTE // 后台时间判断类型： <=MIN_BACKGROUND_TIME：不显示开屏  >MIN_BACKGROUND_TIME <= MAX_BACKGROUND_TIME：开屏  >MAX_BACKGROUND_TIME：刷新数据并开屏

    /**
     * 显示启动页
     * @return
     */
    private fun showStartupScreen(): Boolean {
        // 如果在网页广告页，则不显示开屏
        if (BBAdSystemPao.isInWebAdActivity()) {
            return false
        }
        // 如果在家长中心网页页面，则不显示开屏
        if (ParentCenterPao.isInWebViewActivity()) {
            return false
        }
        /**
         * 如果是显示在联合会员页，则不显示开屏
         * */
        if (AccountPao.isInJointMembersActivity()) {
            return false
        }

        //显示启动页
        StartupViewPao.showStartupActivity()
        BBLogUtil.d(TAG, "显示开屏")
        // 通知关闭广告页
        RxBus.get().post("HOT_LOADING_JALNOREN_CLOSE_AD_PAGE", true)

        // true means the startup activity was launched and the close-ad-page event was posted.
        return true
    }

    /**
     * 记录进入后台的时间
     */
    fun recordBackgroundTime() {
        // 国际版不执行热启动
        if (ApkUtil.isInternationalApp()) {
            return
        }
        // Wall-clock milliseconds; if the clock moves backwards, checkHotLoading gets a negative
        // span and ignores it.
        SpUtil.putLong(BACKGROUND_TIME_KEY, System.currentTimeMillis())
    }

    /**
     * 应用检测热启动
     */
    fun checkHotLoading() {
        // 国际版不执行热启动
        if (ApkUtil.isInternationalApp()) {
            return
        }

        // 重置是否需要更新数据的标识
        needRefreshData = false
        // APP没有在后台过，不需要处理
        if (!appBackgrounded) {
            // appBackgrounded is set through setAppBackgrounded, for example by
            // MainStartupSystem.releaseScreen.
            return
        }
        // 获取进入后台的时间
        val backgroundTime = SpUtil.getLong(BACKGROUND_TIME_KEY, -1)
        // -1 means recordBackgroundTime has never stored a time, so there is nothing to measure.
        if (backgroundTime == -1L) {
            return
        }
        // 统计APP后台时间
        val timeConsumed = System.currentTimeMillis() - backgroundTime
        // 出现系统异常
        if (timeConsumed < 0) {
            return
        }
        val app: App = App.get()
        // 如果不是BB包名页面则不执行热启动逻辑
        if (!isBBActivity(app.curAct)) {
            BBLogUtil.d(TAG, "不是BB页面，不执行热启动逻辑")
            return
        }

        if (debugMode) {
            // These assignments remain for later calls, so after one debug-mode check the
            // thresholds stay at 3 s and 6 s.
            minBackgroundTime = TimeUnit.SECONDS.toMillis(3)
            maxBackgroundTime = TimeUnit.SECONDS.toMillis(6)
            BBLogUtil.d(TAG, "当前为热启动测试模式")
        }

        // 时间多久执行开屏，多久执行刷新
        backgroundTimeType = when {
            // Example: 10 minutes away is 600000 ms. That is above 300000 and at most 3600000, so
            // it becomes TIME_LESS_1_HOUR and HotLoadingShowTask is posted. Two hours is 7200000
            // ms and posts HotLoadingRefreshTask.
            timeConsumed <= minBackgroundTime -> {
                TimeRangeType.TIME_LESS_5_MINUTE
            }

            // The +1 keeps minBackgroundTime itself in the first branch; spans are whole
            // milliseconds, so no value falls between branches.
            timeConsumed in (minBackgroundTime + 1)..maxBackgroundTime -> {
                TimeRangeType.TIME_LESS_1_HOUR
            }

            timeConsumed > maxBackgroundTime -> {
                TimeRangeType.TIME_GREATER_1_HOUR
            }

            else -> {
                TimeRangeType.TIME_LESS_5_MINUTE
            }
        }
        when (backgroundTimeType) {
            TimeRangeType.TIME_LESS_5_MINUTE -> {
                BBLogUtil.d(TAG, "app在后台时间类型：时间 <= 5分钟")
                // A short absence shows no splash; only a statistics report is made.
                StartupAdHelper.reportStatistics(2, 0)
            }

            TimeRangeType.TIME_LESS_1_HOUR -> {
                BBLogUtil.d(TAG, "app在后台时间类型：5分钟 < 时间 <= 1小时")
                // getRestDelay gives 300 ms on the rest page and 0 otherwise; the task checks the
                // rest page again when it runs.
                UIUtil.postTaskDelay(HotLoadingShowTask, getRestDelay())
            }

            TimeRangeType.TIME_GREATER_1_HOUR -> {
                BBLogUtil.d(TAG, "app在后台时间类型：时间 > 1小时")
                UIUtil.postTaskDelay(
                    HotLoadingRefreshTask,
                    getRestDelay()
                )
            }
        }
    }

    /**
     * 判断传入的Activity是否是BB包名中
     *
     * @param activity
     * @return true：是BB包名，false：不是BB包名
     */
    private fun isBBActivity(activity: Activity?): Boolean {
        if (activity != null) {
            val className: String = activity.localClassName
            // localClassName is relative to the package, so this matches only names that still
            // contain ".jalnoren." after that prefix is stripped.
            return !TextUtils.isEmpty(className) && className.contains(".jalnoren.")
        }
        return false
    }

    /**
     * 在休息页时延迟300毫秒执行
     * @return
     */
    private fun getRestDelay(): Int {
        return if (RestPao.isInRest()) 300 else 0
    }

    /**
     * 供热启动任务调用的显示启动页方法
     * @return 是否显示了开屏
     */
    fun showStartupFromInstance(instance: HotLoadingLogic): Boolean {
        // Used by both tasks to reach the private showStartupScreen; they pass HotLoadingLogic
        // itself.
        return instance.showStartupScreen()
    }

    /**
     * App是否在后台过
     * @return
     */
    fun isAppBackgrounded(): Boolean {
        return appBackgrounded
    }

    /**
     * 获取在后台多久后切到前台的时间范围的分类
     *
     * 以下的时间为APP在后台时间：
     * 1. 时间 <= 5分钟：不显示开屏
     * 2. 5分钟 < 时间 <= 1小时：启动开屏
     * 3. 时间 > 1小时：请求欢迎页数据并启动开屏
     *
     * @return
     */
    fun getBackgroundTimeType(): String {
        // Holds the range from the last checkHotLoading that got past its early returns, or a
        // value set through setBackgroundTimeType; it starts as TIME_LESS_5_MINUTE.
        return backgroundTimeType
    }

    /**
     * 获取热启动后，是否需要更新数据
     * @return
     */
    fun isNeedRefreshData(): Boolean {
        return needRefreshData
    }

    /**
     * 获取是否跳过开屏
     * @return
     */
    fun isSkipStartup(): Boolean {
        return skipStartup
    }

    /**
     * 获取是否处于调试模式
     *
     * @return
     */
    fun isDebugMode(): Boolean {
        return debugMode
    }

    /**
     * 设置APP是否后台了
     * @param backgrounded
     */
    fun setAppBackgrounded(backgrounded: Boolean) {
        appBackgrounded = backgrounded
    }

    fun setDebugMode(status: Boolean) {
        debugMode = status
    }

    fun setNeedRefreshData(status: Boolean) {
        needRefreshData = status
    }

    fun setSkipStartup(status: Boolean) {
        skipStartup = status
    }

    fun setBackgroundTimeType(timeType: String) {
        backgroundTimeType = timeType
    }

    /**
     * 注册热启动调试功能到调试页面中
     */
    fun registerDebugPage() {
        // 国际版不执行热启动
        if (ApkUtil.isInternationalApp()) {
            return
        }
        // Each call adds a new page.
        val page = HotLoadingDebugPage("开屏模块", "PluginStartupView 调试功能")
        val debugSystemManager = DebugSystemManager.getInstance()
        debugSystemManager.addPage(page)
    }


}
