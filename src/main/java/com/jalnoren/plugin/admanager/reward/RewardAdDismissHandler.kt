/*
 * Stops RewardVideoManager before starting it again, so the restart always begins from a stopped
 * state.
 */
package com.jalnoren.plugin.admanager.reward

import com.jalnoren.plugin.admanager.banner.RewardVideoManager

/**
 * 激励视频关闭之后：重新加载下一个激励视频
 */
object RewardAdDismissHandler {

    fun handleDismiss() {
        RewardVideoManager.stop()
        RewardVideoManager.start()
    }
}
