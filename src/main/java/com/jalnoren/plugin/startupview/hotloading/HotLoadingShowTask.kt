/*
 * Runnable posted after a medium absence; it shows the splash unless skipStartup is set or the
 * rest page is open.
 */
package com.jalnoren.plugin.startupview.hotloading

import com.jalnoren.plugins.pao.RestPao

/**
 * 描述：热启动开屏任务
 */
object HotLoadingShowTask : Runnable {

    override fun run() {
        // 跳过开屏时不执行
        if (HotLoadingLogic.isSkipStartup()) {
            return
        }

        // 需要判断是否处于休息页，处于休息页则不显示开屏
        if (RestPao.isInRest()) {
            return
        }
        HotLoadingLogic.showStartupFromInstance(HotLoadingLogic)
    }
}
