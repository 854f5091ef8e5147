/*
 * Exposes banner ads as an app module. It reports its module name and description and serves
 * itself as the IBannerManager implementation. It hands ad config loading and banner view creation
 * to the BannerManager object.
 */
package com.jalnoren.plugin.bannermanager

import android.content.Context
import android.view.View
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.core.BannerManager
import com.jalnoren.plugins.interfaces.IBannerManager

/**
 * 描述：banner管理组件
 */
class PluginBannerManager(context: Context) : AppModule<IBannerManager>(context), IBannerManager {
    companion object {
        const val TAG = "PluginBannerManager"
    }

    override fun getModuleName(): String {
        return AppModuleName.AD_BannerManager
    }

    override fun desc(): String {
        return "Banner管理组件"
    }

    override fun isInternationalAdLoad(): Boolean {
        // True only when BannerManager finds an available adapter, that is, when
        // findAvailableAdapter returns non-null.
        return BannerManager.findAvailableAdapter() != null
    }

    override fun getModuleImpl(): IBannerManager {
        return this
    }

    /**
     * 根据广告配置列表初始化banner广告
     */
    override fun initAd(adConfigItemList: MutableList<out AdConfigItemBean>?) {
        BannerManager.loadAds(adConfigItemList)
    }

    override fun onHomePageCreate() {
        // The base module's handling runs before the debug page is shown.
        super.onHomePageCreate()
        BannerDebugPage.showDebugPage()
    }

    override fun createBannerView(listener: BBAdListener): View? {
        return BannerManager.createBannerView(listener)
    }
}
