/*
 * Callback for the outcome of an ad data request. Success hands over a BBADResponse and failure
 * hands over a message string. The listener carries an adTag that stays empty until setAdTag is
 * called.
 */
package com.jalnoren.ad

/**
 * Describe: 请求广告数据结果监听
 */
abstract class BBADRequestListener {
    /**
     * 广告统计Tag
     */
    private var adTag = ""

    /**
     * 获取广告 TAG
     */
    fun getAdTag(): String {
        return adTag
    }

    /**
     * 设置广告 TAG
     */
    fun setAdTag(adTag: String) {
        this.adTag = adTag
    }

    /**
     * 成功
     */
    abstract fun onADRequestSucceed(bbADResponse: BBADResponse)

    /**
     * 失败
     */
    abstract fun onADRequestFail(errorMsg: String)

    /**
     * Fixed error-message strings reachable through the class name without an instance; code
     * comparing messages should use these constants, since only ERROR_AD_INIT_FAIL carries the
     * bracketed prefix and the wording differs from constant names.
     */
    companion object {
        /**
         * 广告初始化失败
         */
        const val ERROR_AD_INIT_FAIL: String = "「BB_hint」ad init fail"

        /**
         * Activity 为空
         */
        const val ERROR_ACTIVITY_IS_NULL: String = "activity is null"

        /**
         * adType不支持
         */
        const val ERROR_AD_TYPE_NOT_SUPPORTED: String = "adType is`t supported"

        /**
         * 格式不支持
         */
        const val ERROR_AD_FORMAT_NOT_SUPPORTED: String = "format is`t supported"

        /**
         * 版本不支持
         */
        const val VERSION_IS_NOT_SUPPORTED: String = "version is not supported"

        /**
         * ID 为空
         */
        const val ERROR_ID_IS_EMPTY: String = "ID is empty"

        /**
         * ID 错误
         */
        const val ERROR_ID_IS_WRONG: String = "The ID is wrong"

        /**
         * 无广告
         */
        const val ERROR_NO_AD: String = "no ad"

        /**
         * 无网络
         */
        const val ERROR_NOT_NET: String = "no net"

        /**
         * 插件为空
         */
        const val ERROR_PLUGIN_IS_EMPTY: String = "plugin is empty"
    }
}
