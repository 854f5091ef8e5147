package com.jalnoren.plugins.interfaces;

/**
 * 百度广告插件（"BdAd"）：按广告配置请求广告，国内插屏、视频贴片与退出广告
 */
public interface IBaiduMobAds extends IAdRequest, IDomesticInterstitial, IVideoPatchPre, IShutdownAd {
}
