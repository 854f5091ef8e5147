package com.jalnoren.plugins.interfaces

/**
 * 穿山甲广告插件（"ToutiaoAd"）：按广告配置请求广告
 */
interface IToutiaoAd : IAdRequest
