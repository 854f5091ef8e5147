/*
 * Checks whether an ad config's position and format pair can be served, then builds and starts the
 * matching request object. onAdRequest posts dispatchAdRequest through UIUtil. dispatchAdRequest
 * first fills missing IDs from manifest values in prepareAdIds, then initializes the SDK in
 * initSdk, and only then picks a splash, banner or reward request, gives it the shared ttAdNative
 * and calls request(). ttAdNative and appId persist across calls, so the SDK is set up again only
 * when the app ID changes.
 */
package com.jalnoren.plugin.toutiaoad

import android.content.Context
import android.text.TextUtils
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADRewordListener
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.toutiaoad.banner.BannerExpressAd
import com.jalnoren.plugin.toutiaoad.banner.ImageBannerAd
import com.jalnoren.plugin.toutiaoad.banner.NativeExpressBannerAd
import com.jalnoren.plugin.toutiaoad.base.BaseFeedADRequest
import com.jalnoren.plugin.toutiaoad.reward.RewardADRequest
import com.jalnoren.plugin.toutiaoad.splash.ToutiaoSplashLoader
import com.jalnoren.plugin.toutiaoad.splash.ToutiaoSplashSlotConfig
import com.jalnoren.plugins.interfaces.IToutiaoAd
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.ManifestUtil
import com.jalnoren.utils.ThirdAdUtil
import com.jalnoren.utils.UIUtil
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 描述：穿山甲广告请求服务类
 */
class PluginToutiaoAd(context: Context) : AppModule<IToutiaoAd>(context), IToutiaoAd {

    /** 穿山甲 SDK 提供的用于加载广告的SDK实例类 */
    private var ttAdNative: TTAdNative? = null
    /** 当前穿山甲 APP ID */
    private var appId = ""

    /**
     * desc and getModuleName both return AppModuleName.ToutiaoAd.
     */
    override fun desc(): String = AppModuleName.ToutiaoAd

    override fun getModuleName(): String = AppModuleName.ToutiaoAd

    /**
     * The module acts as its own IToutiaoAd implementation.
     */
    override fun getModuleImpl(): IToutiaoAd = this

    /**
     * 是否支持拉取广告
     *
     * @param adConfigItemBean 广告配置信息
     */
    override fun isAdSupport(adConfigItemBean: AdConfigItemBean): Boolean {
        // A null position is unsupported. The accepted pairs match the ones dispatchAdRequest
        // builds: position 1 with format 1 or 5, positions 17, 30, 31 and 32 with format 5, 10 or
        // 11, and position 23 with any format.
        val adPosition = adConfigItemBean.adPosition ?: return false
        return when (adPosition) {
            "1" -> {
                return when (adConfigItemBean.adFormat) {
                    "1", "5" -> true
                    else -> false
                }
            }
            "17", "30", "31", "32" -> {
                return when (adConfigItemBean.adFormat) {
                    "5", "10", "11" -> true
                    else -> false
                }
            }
            "23" -> true
            else -> false
        }
    }

    /**
     * 请求广告
     *
     * @param adConfigItemBean 广告配置信息
     * @param requestListener  广告请求回调
     * @param bbADListener     广告监听
     * */
    override fun onAdRequest(
        adConfigItemBean: AdConfigItemBean, requestListener: BBADRequestListener,
        bbADListener: BBADListener,
    ) {
        // The work goes to UIUtil.postTaskSafely instead of running inline, so the ID check, SDK
        // init and every listener callback happen inside the posted task.
        UIUtil.postTaskSafely(object : Runnable {
            override fun run() {
                dispatchAdRequest(adConfigItemBean, requestListener, bbADListener)
            }
        })
    }

    /**
     * 发起广告请求
     *
     * @param adConfigItemBean 广告配置信息
     * @param requestListener  广告请求回调
     * @param bbADListener     广告监听
     */
    private fun dispatchAdRequest(
        adConfigItemBean: AdConfigItemBean, requestListener: BBADRequestListener,
        bbADListener: BBADListener?,
    ) {
        //初始化 ids
        if (!prepareAdIds(adConfigItemBean)) {
            // Reached when the configured IDs and the manifest fallback still leave the app ID or
            // the unit ID empty; the SDK is not initialized in that case.
            requestListener.onADRequestFail("ID is empty")
            return
        }
        //初始化 SDK
        initSdk(adConfigItemBean.adAppId)
        //SDK 初始化失败,广告请求失败
        ttAdNative
            ?: run {
                // Fails the request when initSdk left no TTAdNative instance, before any request
                // object is built.
                requestListener.onADRequestFail("「BB_hint」ad init fail")
                return
            }

        // Each branch casts bbADListener to the listener type its request expects (splash, banner
        // or reward), so the caller must pass the matching subtype or the cast throws.
        val adRequest: BaseFeedADRequest? = when (adConfigItemBean.adPosition) {
            "1" -> {
                //开屏广告
                when (adConfigItemBean.adFormat) {
                    "5" -> {
                        // At position 1, format 5 uses ToutiaoSplashSlotConfig and format 1 uses
                        // ToutiaoSplashLoader; both take the splash listener.
                        ToutiaoSplashSlotConfig(
                            adConfigItemBean,
                            requestListener,
                            bbADListener as BBADSplashListener
                        )
                    }
                    "1" -> {
                        ToutiaoSplashLoader(
                            adConfigItemBean,
                            requestListener,
                            bbADListener as BBADSplashListener
                        )
                    }
                    else -> null
                }
            }
            "17", "30", "31", "32" -> {
                //Banner 广告
                var pxWidth = 960
                // Design-pixel sizes start at 960 by 150. The per-position switch below overrides
                // them only for formats 10 and 11, so format 5 keeps the defaults, and
                // ImageBannerAd is not given them anyway.
                var pxHeight = 150
                when (adConfigItemBean.adPosition) {
                    "17" -> {
                        when (adConfigItemBean.adFormat) {
                            "10" -> pxWidth = 960
                            "11" -> {
                                pxWidth = 960
                                // Format 11 always sets the height to 0 and fixes only the width;
                                // for example, position 30 with format 11 gives 300 by 0 design
                                // pixels.
                                pxHeight = 0
                            }
                        }
                    }
                    "30" -> {
                        when (adConfigItemBean.adFormat) {
                            "10" -> pxWidth = 300
                            "11" -> {
                                pxWidth = 300
                                pxHeight = 0
                            }
                        }
                    }
                    "31" -> {
                        when (adConfigItemBean.adFormat) {
                            "10" -> pxWidth = 660
                            "11" -> {
                                pxWidth = 660
                                pxHeight = 0
                            }
                        }
                    }
                    "32" -> {
                        when (adConfigItemBean.adFormat) {
                            "10" -> pxWidth = 190
                            "11" -> {
                                // Position 32 is the only one where formats 10 and 11 differ in
                                // width: 190 for format 10 and 270 for format 11.
                                pxWidth = 270
                                pxHeight = 0
                            }
                        }
                    }
                }
                // Design pixels are scaled through LayoutUtil.getUnitSize, truncated to Int, then
                // converted to dp by UIUtil.px2Dip; for example, position 31 with format 10 feeds
                // 660 and 150 into this conversion.
                val dpWidth = UIUtil.px2Dip(LayoutUtil.getUnitSize(pxWidth).toInt())
                val dpHeight = UIUtil.px2Dip(LayoutUtil.getUnitSize(pxHeight).toInt())
                // rate is used only in the log line below.
                val rate = AutoLayout.getUnitSize()
                BBLogUtil.ad(
                    ThirdAdUtil.getThirdAdTag(adConfigItemBean)
                            + " 广告请求配置: 比例：$rate, 宽：${dpWidth}dp," +
                            "高: ${dpHeight}dp"
                )
                // Only formats 10 and 11 receive the computed dp sizes; the banner class is chosen
                // by format alone, whatever the position.
                when (adConfigItemBean.adFormat) {
                    "11" -> {
                        NativeExpressBannerAd(
                            adConfigItemBean,
                            requestListener,
                            bbADListener as BBADBannerListener
                        ).apply {
                            acceptedWidth = dpWidth
                            acceptedHeight = dpHeight
                        }
                    }
                    "10" -> {
                        BannerExpressAd(
                            adConfigItemBean,
                            requestListener,
                            bbADListener as BBADBannerListener
                        ).apply {
                            acceptedWidth = dpWidth
                            acceptedHeight = dpHeight
                        }
                    }
                    "5" -> {
                        ImageBannerAd(adConfigItemBean, requestListener, bbADListener as BBADBannerListener)
                    }
                    else -> null
                }
            }
            "23" -> {
                //激励广告
                RewardADRequest(adConfigItemBean, requestListener, bbADListener as BBADRewordListener)
            }
            else -> null
        }
        // For a position and format pair with no branch, adRequest is null and this method calls
        // neither listener. The shared ttAdNative has to be assigned before request() runs.
        adRequest?.let {
            it.adNative = ttAdNative
            it.request()
        }
    }

    /**
     * 准备广告 ID
     *
     * @param adConfigItemBean 广告配置信息
     * @return 是否准备 ID 成功
     */
    private fun prepareAdIds(adConfigItemBean: AdConfigItemBean): Boolean {
        // These locals shadow the appId field; they start from the config's IDs and may be
        // replaced by manifest values below.
        var appId = adConfigItemBean.adAppId
        var unitId = adConfigItemBean.adUnitId
        //处理一些广告没有配置id的兼容情况
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            // The manifest fallback runs only when at least one ID is missing, and then it
            // replaces both IDs, not just the empty one.
            when (adConfigItemBean.adPosition) {
                "17", "30", "31", "32" -> {
                    // Banner format 11 has no fallback branch, so both of its IDs must be
                    // configured.
                    when (adConfigItemBean.adFormat) {
                        "5" -> {
                            appId = getManifestAppId()
                            unitId = getManifestUnitId()
                        }
                        "10" -> {
                            appId = ManifestUtil.getValueWithSubString("A54_5")
                            unitId = ManifestUtil.getValueWithSubString("A55_5")
                        }
                    }
                }
                "1" -> {
                    // Splash format 1 has no fallback either and fails whenever one of its IDs is
                    // missing.
                    when (adConfigItemBean.adFormat) {
                        "1" -> {
                        }
                        "5" -> {
                            appId = ManifestUtil.getValueWithSubString("A54")
                            unitId = ManifestUtil.getValueWithSubString("A55_3")
                        }
                    }
                }
                "23" -> {
                    // The reward position uses the same app ID key as splash format 5 but a unit
                    // ID key of its own.
                    appId = ManifestUtil.getValueWithSubString("A54")
                    unitId = ManifestUtil.getValueWithSubString("A80")
                }
            }
        }
        // The fallback values go through the same emptiness check as the configured ones.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            return false
        }
        // Writing the resolved IDs back into the bean lets dispatchAdRequest pass
        // adConfigItemBean.adAppId to initSdk right after this returns.
        adConfigItemBean.adAppId = appId
        adConfigItemBean.adUnitId = unitId
        return true
    }

    /**
     * 初始化 SDK
     *
     * @param appId 穿山甲 APP ID
     */
    private fun initSdk(appId: String) {
        //如果和上一次的Id相同,并且具有初始化成功的实例对象,不需要重新初始化
        if (TextUtils.equals(this.appId, appId) && ttAdNative != null) {
            // With the same app ID and an existing instance, the SDK and its TTAdNative are
            // reused. A different app ID initializes again and replaces ttAdNative for all later
            // requests.
            return
        }
        this.appId = appId
        // Location use is refused through CustomController. The other options are fixed values,
        // except the app name and the debug flag, which come from ApkUtil and App.
        val config = TTAdConfig.Builder()
            .appId(appId)
            .useTextureView(false)
            .appName(ApkUtil.getAppName())
            .titleBarTheme(1)
            .debug(App.get().debug)
            .directDownloadNetworkType(4)
            .supportMultiProcess(false)
            .customController(CustomController())
            .build()
        val adSdk = TTAdSdk.init(App.get(), config)
        // createAdNative receives the activity that is current at init time, and that instance is
        // then reused for every later request with the same app ID.
        ttAdNative = adSdk.createAdNative(App.get().getCurAct())
    }

    /**
     * 获取清单文件中的广告位 ID
     *
     * @return 清单文件中的广告位 ID
     */
    private fun getManifestUnitId(): String {
        return ManifestUtil.getValueWithSubString("A55_4")
    }

    /**
     * 获取清单文件中的广告位 APP ID
     *
     * @return 清单文件中的广告位 APP ID
     */
    private fun getManifestAppId(): String {
        return ManifestUtil.getValueWithSubString("A54_4")
    }

    /**
     * 穿山甲自定义权限控制器
     */
    class CustomController : TTCustomController() {

        /**
         * 不允许SDK使用GPS定位
         */
        override fun isCanUseLocation(): Boolean {
            // Returning false tells the SDK it may not use location.
            return false
        }
    }
}
