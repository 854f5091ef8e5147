package com.jalnoren.ad

/**
 * Describe: 广告监听
 */
abstract class BBADSplashActionListener {
    /**
     * 广告消失
     */
    abstract fun onADDismiss()

    /**
     * 放弃等待
     */
    abstract fun onADPass()

    /**
     * 广告点击
     */
    abstract fun onADClick()

    /**
     * 广告错误
     */
    abstract fun onADError(msg: String?)
}
