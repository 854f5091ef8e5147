package com.jalnoren.ad

/**
 * Describe: 广告监听
 */
abstract class BBADSplashListener : BBADListener() {
    /**
     * 放弃等待
     */
    abstract fun onADPass()
}
