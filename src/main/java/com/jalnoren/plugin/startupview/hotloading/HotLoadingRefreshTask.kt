/*
 * Runnable posted by checkHotLoading after a long absence. Unless the splash is being skipped or
 * the rest page is open, it sets the refresh flag, requests welcome data and shows the splash.
 */
package com.jalnoren.plugin.startupview.hotloading

import com.jalnoren.plugins.pao.MagicViewPao
import com.jalnoren.plugins.pao.RestPao
import com.jalnoren.utils.BBLogUtil

/**
 * 描述：热启动刷新任务
 */
object HotLoadingRefreshTask : Runnable {

    override fun run() {
        // 跳过开屏时不执行
        if (HotLoadingLogic.isSkipStartup()) {
            return
        }

        // 需要判断是否处于休息页，处于休息页则不刷新数据
        if (RestPao.isInRest()) {
            return
        }

        // Inside a game the flag takes MagicViewPao.isClickIntoBus(); anywhere else it is true.
        HotLoadingLogic.setNeedRefreshData(if (MagicViewPao.isAtGame()) MagicViewPao.isClickIntoBus() else true)
        BBLogUtil.d(HotLoadingLogic.TAG, "isNeedRefreshData：${HotLoadingLogic.isNeedRefreshData()}")
        MagicViewPao.requestData()
        BBLogUtil.d(HotLoadingLogic.TAG, "请求欢迎页数据")
        HotLoadingLogic.showStartupFromInstance(HotLoadingLogic)
    }
}
