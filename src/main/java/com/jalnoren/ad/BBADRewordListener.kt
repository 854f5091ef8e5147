package com.jalnoren.ad

/**
 * Describe: 广告监听
 */
abstract class BBADRewordListener : BBADListener() {
    /**
     * 成功
     */
    abstract fun onADRewordSucceed()

    /**
     * 视频播放完成
     */
    abstract fun onVideoComplete()
}
