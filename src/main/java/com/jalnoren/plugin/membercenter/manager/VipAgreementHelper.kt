/*
 * Opens the VIP agreement, user agreement, VIP benefits and privacy policy pages through the
 * AgreementManager builder. Each method picks a source, either a URL from ApiManager or a numeric
 * agreement id, then adds a title bar in the shared title color, forces landscape, and returns the
 * Boolean from show(activity). Every chain follows the same order: source first, then asTitleView,
 * then optional settings, and show last.
 */
package com.jalnoren.plugin.membercenter.manager

import android.app.Activity
import android.graphics.Color
import com.jalnoren.utils.downloadutils.ApiManager
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * @desc  协议及介绍的类统一管理
 */
object VipAgreementHelper {

    /**
     * Parsed once when the object initializes; the leading FF byte makes the color fully opaque.
     */
    private val TITLE_COLOR = Color.parseColor("#FF515F7E")
    /**
     * Passed as the second asTitleView argument in every call here.
     */
    private const val NO_VALUE = -1


    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
         * Vip在线协议
         * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */
    fun showVipAgreement(activity: Activity): Boolean {
        return AgreementManager.get().showAgreementByUrl(ApiManager.getVipH5Url())
                .asTitleView("彩虹乐园超级VIP协议", NO_VALUE, TITLE_COLOR)
                .setScreenLandscape()
                .show(activity)
    }

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
         * 用户协议
         * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */
    fun showUserAgreement(activity: Activity): Boolean {
        // Pages opened by id pass a null title, while the URL-based pages pass an explicit one.
        return AgreementManager.get().showAgreement(1)
                .asTitleView(null, NO_VALUE, TITLE_COLOR)
                .setScreenLandscape()
                .show(activity)
    }

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
      * 会员权益
      * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */
    fun showVipDetail(activity: Activity?): Boolean {
        // The only page that turns off the wide viewport, and the only method here that accepts a
        // nullable activity.
        return AgreementManager.get().showAgreementByUrl(ApiManager.getVipDetailH5Url())
                .asTitleView("权益详情", NO_VALUE, TITLE_COLOR)
                .setUseWideViewPort(false)
                .setScreenLandscape()
                .show(activity)
    }


    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * 隐私政策
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */
    fun showPrivacyAgreement(activity: Activity): Boolean {
        return AgreementManager.get().showAgreement(2)
                .asTitleView(null, NO_VALUE, TITLE_COLOR)
                .setScreenLandscape()
                .show(activity)
    }
}
