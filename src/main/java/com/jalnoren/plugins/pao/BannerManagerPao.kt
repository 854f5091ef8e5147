/*
 * Forwards banner-ad calls to a plugin looked up by name at call time. When the lookup fails, each
 * call returns null, does nothing, or returns false.
 */
package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugins.interfaces.IBannerManager
import com.jalnoren.utils.PluginUtil

/**
 * 描述：Banner广告插件
 */
object BannerManagerPao {

    private const val PLUGIN_NAME = "BannerManager"

    /**
     * Looked up again on every read, so a plugin registered later is still found. An exception,
     * such as a failed cast, is printed and gives null.
     */
    val plugin: IBannerManager?
        get() {
            try {
                return PluginUtil.getPlugin(PLUGIN_NAME) as IBannerManager?
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * 获取banner广告
     */
    fun createBannerView(listener: BBAdListener): View? {
        val plugin = plugin
        return plugin?.createBannerView(listener)
    }

    /**
     * 国际广告初始化
     */
    fun initAd(adConfigItemList: List<AdConfigItemBean>?) {
        val plugin = plugin
        plugin?.initAd(adConfigItemList)

    }

    /**
     * 国际广告是否已加载
     */
    fun isInternationalAdLoad(): Boolean {
        val plugin = plugin
        // Comparing with true turns a missing plugin into false.
        return plugin?.isInternationalAdLoad() == true
    }

}
