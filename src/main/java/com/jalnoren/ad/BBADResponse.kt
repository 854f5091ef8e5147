/*
 * Serializable description of one loaded third-party ad. initData copies its identity fields from
 * an AdConfigItemBean, and separate fields hold display data such as title and image URLs.
 * Subclasses implement hooks for click handling, view registration, rendering, reward playback and
 * teardown. The rendered view is transient and is lost when the object is serialized, while the
 * listener field is serialized with it.
 */
package com.jalnoren.ad

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.bean.AdConfigItemBean
import java.io.Serializable

/**
 * Describe: 返回广告
 */
abstract class BBADResponse : Serializable {
    /**
     * These flags start as false, false and true; this class only stores them.
     */
    var isDownloadApp = false
    var isNeedRealizeClickByBB = false
    var needPass = true

    /**
     * 广告商类型
     */
    var advertiserType: String = ""
        set(advertiserType) {
            field = advertiserType
        }

    /**
     * 显示格式
     */
    var adFormat: String = ""
        set(adFormat) {
            field = adFormat
        }

    /**
     * 广告位置
     */
    var adPosition: String = ""
        set(adPosition) {
            field = adPosition
        }

    /**
     * AppID
     */
    var appId: String = ""
        set(appId) {
            field = appId
        }

    /**
     * UnitID
     */
    var unitId: String = ""
        set(unitId) {
            field = unitId
        }

    /**
     * 标题
     */
    var title: String = ""
        set(title) {
            field = title
        }

    /**
     * 描述
     */
    var describe: String = ""
        set(describe) {
            field = describe
        }

    /**
     * 广告来源
     */
    var adSource: String = ""
        set(adSource) {
            field = adSource
        }

    /**
     * 图片 URL
     */
    var imageUrl: String = ""
        set(imageUrl) {
            field = imageUrl
        }

    /**
     * 图标 URL
     */
    var iconUrl: String = ""
        set(iconUrl) {
            field = iconUrl
        }

    /**
     * 角标资源 ID
     */
    var adTipResId: Int = 0

    /**
     * 是否有效
     */
    private var isValidity = true

    /**
     * 广告类型
     */
    var bannerType = 0

    /**
     * 标识广告属于本地广告池中的第几个广告
     */
    var localIndex: Int = -1

    /**
     * 预渲染
     */
    open fun preRender() {}

    /**
     * 初始化数据
     */
    fun initData(adConfigItemBean: AdConfigItemBean) {
        // Copies only identity and layout fields. Title, describe, image, icon and adSource keep
        // whatever values they already have, so calling this again does not clear them.
        appId = adConfigItemBean.adAppId
        unitId = adConfigItemBean.adUnitId
        advertiserType = adConfigItemBean.advertiserType
        adFormat = adConfigItemBean.adFormat
        adPosition = adConfigItemBean.adPosition
        this.bannerType = adConfigItemBean.bannerType
    }

    /**
     * 是否有效
     */
    open fun isValidity(): Boolean {
        // Open so a subclass can base validity on its own state; the base version just returns the
        // flag, which starts true.
        return isValidity
    }

    /**
     * 设置是否有效
     */
    open fun setValidity(isValidity: Boolean) {
        this.isValidity = isValidity
    }

    var logoType: String = ""
        set(logoType) {
            field = logoType
        }

    /**
     * 渲染的广告视图
     */
    @Transient
    var rendAdView: FrameLayout? = null

    /**
     * Not marked transient, unlike rendAdView, so serializing a response also serializes the
     * attached BBADListener.
     */
    var bbADListener: BBADListener? = null

    /**
     * 播放激励广告
     */
    open fun playReword() {}

    /**
     * 处理点击
     */
    abstract fun onThridHandleClick(view: View)

    /**
     * 注册点击 View
     */
    abstract fun onExplore(rootView: ViewGroup, clickViews: List<View>)

    abstract fun destroy()
}
