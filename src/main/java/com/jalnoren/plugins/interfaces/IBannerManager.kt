package com.jalnoren.plugins.interfaces

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener

/**
 * 国际版 Banner 插件：按广告配置加载，是否有加载好的广告，创建 Banner 视图
 */
interface IBannerManager {

    fun createBannerView(listener: BBAdListener): View?

    fun initAd(adConfigItemList: List<AdConfigItemBean>?)

    fun isInternationalAdLoad(): Boolean
}
