/*
 * Maps ad configuration codes to plugin names and readable tag parts, and uses plugin lookup to
 * decide which configurations can be served. getPluginNameByAdType feeds both getAdImpl, which
 * resolves one configuration to its IAdRequest, and getValidADList, which filters a list. The tag
 * functions build the labels these two log. A configuration counts as usable only when PluginUtil
 * returns a plugin for its advertiserType and that plugin's isAdSupport accepts it. getValidADList
 * also writes adPosition into each bean it checks.
 */
package com.jalnoren.utils

import android.text.TextUtils
import com.jalnoren.ad.BBADResponse
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugins.interfaces.IAdRequest

/**
 *    desc   : 广告工具类。
 */
class ThirdAdUtil {
    companion object {
        /**
         * @param adtype   广告接口类型
         * @return 插件名
         */
        fun getPluginNameByAdType(adtype: String?): String {
            // Unknown or null codes map to "", which getAdImpl treats as having no plugin.
            return when (adtype) {
                "2" -> "BdAd"
                "11" -> "OppoNativeBanner"
                "14" -> "VivoAd"
                "15" -> "ToutiaoAd"
                "13" -> "Gdt"
                "21" -> AppModuleName.WanYu
                "33" -> AppModuleName.HuaweiAd
                "24" -> "TopOn"
                "31" -> "Mintegral"
                "32" -> "KuaiShouAd"
                "99" -> "CustomBanner"

                else -> ""
            }
        }

        /**
         * 获取广告对应的插件
         */
        fun getAdImpl(adConfigItemBean: AdConfigItemBean?): IAdRequest? {
            if (adConfigItemBean == null) {
                return null
            }
            val tag = getThirdAdTag(adConfigItemBean)
            val pluginName = getPluginNameByAdType(adConfigItemBean.advertiserType)
            // An empty plugin name logs the tag and returns null without any plugin lookup.
            if (TextUtils.isEmpty(pluginName)) {
                BBLogUtil.ad("广告商对应插件名未找到： $tag ")
                return null
            }
            // A plugin that exists but rejects this configuration through isAdSupport is treated
            // the same as a missing one.
            val plugin = PluginUtil.getPlugin(pluginName) as IAdRequest?
            return if (plugin != null && plugin.isAdSupport(adConfigItemBean)) {
                plugin
            } else {
                BBLogUtil.ad("无对应广告实现： $tag ")
                null
            }
        }

        /**
         * 广告商。11：OPPO，13：腾讯，15：头条，2：百度
         */
        fun getAdvertiserTypeTag(advertiserType: String?): String {
            // Any unlisted code, including null, yields Other, so the tag never starts empty. Code
            // 99 has a plugin name but is still tagged Other.
            return when (advertiserType) {
                "11" -> "OPPO"
                "33" -> "Huawei"
                "15" -> "TT"
                "13" -> "GDT"
                "2" -> "Baidu"
                "21" -> "WanYu"
                "24" -> "TopOn"
                "31" -> "MTG"
                "32" -> "KS"
                else -> "Other"
            }
        }

        /**
         * 广告商对应广告形式标识
         * 5：原生，1：基本
         */
        fun getADFormat(adFormat: String?): String {
            // Several codes share the Basis label. Unknown codes give an empty string, which
            // leaves an empty segment in the tag.
            return when (adFormat) {
                "5" -> "Native"
                "1" -> "Basis"
                "4" -> "Basis"
                "7" -> "Basis"
                "10" -> "NativeExpress"
                "11" -> "FeedExpress"
                else -> ""
            }
        }

        /**
         * 广告位id对应广告申请位置标识
         * 1：开屏，2：退屏，17：banner，21：插屏，23：激励视频
         */
        fun getADPositionByTag(position: String?): String {
            return when (position) {
                "1" -> "Splash"
                "2" -> "ExitApp"
                "17" -> "Banner"
                "23" -> "RewardVideo"
                "21" -> "Interstitial"
                "27" -> "Videopatch"
                "30" -> "BannerB1"
                "31" -> "BannerB2"
                "32" -> "BannerB3"
                else -> ""
            }
        }

        /**
         * 广告标识
         */
        fun getThirdAdTag(adConfigItemBean: AdConfigItemBean): String {
            // Joins four parts with underscores, and unknown parts stay empty. For example,
            // advertiserType 99 with an unknown position and format and unit id abc gives
            // Other___abc.
            return "${getAdvertiserTypeTag(adConfigItemBean.advertiserType)}_" +
                    "${getADPositionByTag(adConfigItemBean.adPosition)}_" +
                    "${getADFormat(adConfigItemBean.adFormat)}_" +
                    "${adConfigItemBean.adUnitId}"
        }

        /**
         * 通过插件筛选出可用的广告
         * @param list 待过滤的广告
         * @return 可用的广告
         */
        fun getValidADList(tag: String, adPosition: String, list: List<AdConfigItemBean?>?): List<AdConfigItemBean>? {
            // Null or empty input returns null, while a non-empty list with nothing usable returns
            // an empty list, so callers must handle both.
            if (CollectionUtil.isEmpty(list)) {
                BBLogUtil.ad("$tag 待检查列表为空")
                return null
            }
            BBLogUtil.ad("$tag 检查列表开始，有${list?.size ?: null}个等待检查")
            val availableList = ArrayList<AdConfigItemBean>()
            list?.forEach {
                // Null entries are dropped without a log line.
                if (it != null) {
                    // Overwrites each item's adPosition with the requested one before checking.
                    // The change stays on the caller's beans and shows in the logged tag.
                    it.adPosition = adPosition
                    val adtype = getPluginNameByAdType(it.advertiserType) ?: ""
                    val plugin = PluginUtil.getPlugin(adtype) as IAdRequest?
                    if (plugin != null && plugin.isAdSupport(it)) {
                        availableList.add(it)
                    } else {
                        // 没有对应插件打印日志
                        BBLogUtil.ad("$tag 无对应广告：${getThirdAdTag(it)}")
                    }
                }
            }
            BBLogUtil.ad("$tag 检查列表结束，有${availableList.size}个可用")
            return availableList
        }

        /**
         * 广告标识
         */
        fun getThirdAdTag(bbADResponse: BBADResponse): String {
            // Uses the same format as the configuration overload, built from the response's fields
            // and its unitId.
            return "${getAdvertiserTypeTag(bbADResponse.advertiserType)}_" +
                    "${getADPositionByTag(bbADResponse.adPosition)}_" +
                    "${getADFormat(bbADResponse.adFormat)}_" +
                    "${bbADResponse.unitId}"
        }
    }
}
