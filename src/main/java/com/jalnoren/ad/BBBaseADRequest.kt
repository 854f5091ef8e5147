/*
 * Base for a third-party ad request. The constructor tags the ad listener from the config and
 * copies that tag back onto the config. request then runs the subclass's initConfig and
 * requestDetail in that order.
 */
package com.jalnoren.ad

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.ThirdAdUtil

/**
 * Describe: 第三方广告请求
 */
abstract class BBBaseADRequest(
    adConfigItemBean: AdConfigItemBean,
    listener: BBADRequestListener,
    mBBADListener: BBADListener
) {
    private val adConfigItemBean: AdConfigItemBean
    private val mBBADListener: BBADListener
    private val BBADRequestListener: BBADRequestListener

    init {
        this.adConfigItemBean = adConfigItemBean
        this.BBADRequestListener = listener
        this.mBBADListener = mBBADListener
        if (mBBADListener != null) {
            mBBADListener.adTag = ThirdAdUtil.getThirdAdTag(adConfigItemBean)
        }
        if (this.adConfigItemBean != null) {
            // Must run after the listener's tag is set above, so localAdTag receives the tag
            // derived from this config.
            this.adConfigItemBean.localAdTag = this.mBBADListener.adTag
        }
    }

    /**
     * 请求广告
     */
    fun request() {
        initConfig()
        requestDetail()
    }

    /**
     * 请求第三方广告
     */
    abstract fun requestDetail()

    /**
     * 初始化
     */
    abstract fun initConfig()

    /**
     * 获取统一请求失败错误包
     */
    fun getLoadFailPackageMsg(code: String?, msg: String?): String {
        var errorMsg = "load Fail_"
        // For example, code "500" with msg "timeout" gives "load Fail_500_timeout", and a null
        // code gives "load Fail_null_timeout".
        errorMsg += "${code}_$msg"
        return errorMsg
    }
}
