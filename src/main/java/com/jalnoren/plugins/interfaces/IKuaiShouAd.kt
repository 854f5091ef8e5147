package com.jalnoren.plugins.interfaces

/**
 * 快手广告插件（"KuaiShouAd"）：按广告配置请求广告
 */
interface IKuaiShouAd : IAdRequest
