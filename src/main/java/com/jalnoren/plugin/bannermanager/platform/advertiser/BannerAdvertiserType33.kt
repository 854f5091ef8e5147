package com.jalnoren.plugin.bannermanager.platform.advertiser

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.callback.AdvertiserItem

/**
 * 广告商类型 33：华为广告
 */
class BannerAdvertiserType33(bean: AdConfigItemBean) : AdvertiserItem(bean)
