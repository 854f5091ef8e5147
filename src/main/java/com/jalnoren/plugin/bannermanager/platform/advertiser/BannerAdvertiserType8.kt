package com.jalnoren.plugin.bannermanager.platform.advertiser

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.callback.AdvertiserItem

/**
 * 广告商类型 8：AdMob
 */
class BannerAdvertiserType8(bean: AdConfigItemBean) : AdvertiserItem(bean)
