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

    /**
     * 休息界面推荐故事的开关是否打开
     */
    fun isRestStoryOpen(): Boolean

    /**
     * 休息界面推荐应用的开关是否打开
     */
    fun isRestAppOpen(): Boolean
}
