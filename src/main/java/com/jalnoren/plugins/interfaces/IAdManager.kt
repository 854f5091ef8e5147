package com.jalnoren.plugins.interfaces

import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADSplashActionListener
import com.jalnoren.ad.IADPollingRequestListener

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

    /**
     * 预加载开屏广告（mode 1：优先级轮询，2：最快返回）
     */
    fun preloadOpenScreen(listener: IADPollingRequestListener, mode: Int)

    fun isOpenScreenReady(): Boolean

    fun showOpenScreen(rootView: ViewGroup, actionListener: BBADSplashActionListener)

    fun isInspireOpen(): Boolean

    fun preloadRewordVideo()

    fun isRewordVideoReady(): Boolean

    fun showRewordVideo(isNetLimit: Boolean, isLimit: Boolean)

    fun stopRewardVideoSound()

    fun isGameNativeAdLoad(): Boolean

    fun showGameNativeAd(x: Int, y: Int, width: Int, height: Int): Boolean

    fun removeGameNativeAd()

    fun getVideoPatchPreView(): View?

    fun isVideoPatchPreReady(): Boolean

    /**
     * 在页面（按类名）上展示 Banner；position 0 随屏幕方向，1 竖向样式，其余横向样式
     */
    fun addBanner(position: Int, activityName: String)
}
