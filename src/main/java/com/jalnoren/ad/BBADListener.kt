/*
 * Serializable callback base for one ad's lifecycle: creation, request, successful load, exposure,
 * click, dismissal and error, plus an adTag that BBBaseADRequest fills in for attribution.
 */
package com.jalnoren.ad

import java.io.Serializable

/**
 * Describe: 广告监听
 */
abstract class BBADListener : Serializable {
    /**
     * 广告统计Tag
     */
    var adTag: String = ""
        set(adTag) {
            field = adTag
        }

    /**
     * 广告创建成功
     */
    abstract fun onADCreate()

    /**
     * 广告请求
     */
    abstract fun onADRequest()

    /**
     * 广告请求成功
     */
    abstract fun onADRequestSucceed()

    /**
     * 广告消失
     */
    abstract fun onADDismiss()

    /**
     * 广告曝光
     */
    abstract fun onADExposure()

    /**
     * 广告点击
     */
    abstract fun onADClick()

    /**
     * 广告错误
     */
    abstract fun onADError(msg: String)
}
