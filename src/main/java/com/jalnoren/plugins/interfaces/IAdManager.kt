package com.jalnoren.plugins.interfaces

/**
 * 广告管理插件
 */
interface IAdManager {

    /**
     * 自有推送（媒体推送）开关是否打开
     */
    fun isMediaPushOpen(): Boolean

    /**
     * 移除所有 Banner
     */
    fun removeAllBanner()
}
