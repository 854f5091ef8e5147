/*
 * Connects KsAdSDK to the app's module system by declaring which ad position and format pairs it
 * serves, validating each request's config, initialising the SDK when needed and passing the
 * request to a splash or banner requester. The app ID is taken from the request, then from
 * preferences, then from the manifest. initSDK and onAdRequest share the appId field, so the SDK
 * is initialised again only when a different non-empty ID arrives.
 */
package com.jalnoren.plugin.kuaishouad

import android.content.Context
import android.text.TextUtils
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.kuaishouad.nativead.BannerAdRequester
import com.jalnoren.plugin.kuaishouad.nativead.SplashAdRequester
import com.jalnoren.plugins.interfaces.IKuaiShouAd
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.ManifestUtil
import com.jalnoren.utils.SpUtil
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig

class PluginKuaiShouAd(context: Context?) : AppModule<IKuaiShouAd>(context), IKuaiShouAd {

    private val appIdKey = "PLUGIN_KUAISHOU_APP_ID"
    /**
     * Last ID given to KsAdSDK.init, and empty until the first successful init.
     */
    private var appId = ""

    override fun desc(): String {
        return AppModuleName.KuaiShouAd
    }

    override fun getModuleName(): String {
        return AppModuleName.KuaiShouAd
    }

    override fun getModuleImpl(): IKuaiShouAd {
        return this
    }

    override fun getSdkVersions(): MutableMap<String, String> {
      return  KuaishouAdSdk.getSdkInfo()
    }

    override fun initSDK() {
        super.initSDK()
        // With an empty ID, initKsSdk falls back to the stored or manifest ID. If neither exists
        // it only logs, and its false result is not used here.
        initKsSdk(App.get(), "")
    }

    /**
     * Must match the dispatch in onAdRequest. Positions "1" and "17" are supported only with
     * format "5", while "30", "31" and "32" are supported with any format.
     */
    override fun isAdSupport(adConfigItemBean: AdConfigItemBean): Boolean {
        when (adConfigItemBean.adPosition) {
            "1" -> {
                when (adConfigItemBean.adFormat) {
                    "5" -> {
                        return true
                    }
                }
            }
            "17" -> {
                when (adConfigItemBean.adFormat) {
                    "5" -> {
                        return true
                    }
                }
            }
            "30", "31", "32" -> {
                return true
            }
        }
        return false
    }

    override fun onAdRequest(
        adConfigItemBean: AdConfigItemBean, requestListener: BBADRequestListener, bbADListener: BBADListener
    ) {
        // Validation comes before init, so an empty app ID, an empty unit ID or a non-numeric unit
        // ID fails without touching the SDK.
        if (!isConfigValid(adConfigItemBean)) {
            requestListener.onADRequestFail("The ID is wrong")
            return
        }
        if (!initKsSdk(App.get(), adConfigItemBean.adAppId)) {
            requestListener.onADRequestFail("「BB_hint」ad init fail")
            return
        }
        when (adConfigItemBean.adPosition) {
            "1" -> {
                when (adConfigItemBean.adFormat) {
                    "5" -> {
                        SplashAdRequester(
                            adConfigItemBean, requestListener, bbADListener as BBADSplashListener
                        ).request()
                    }
                }
            }
            "17" -> {
                when (adConfigItemBean.adFormat) {
                    "5" -> {
                        BannerAdRequester(
                            adConfigItemBean, requestListener, bbADListener as BBADBannerListener
                        ).request()
                    }
                }
            }
            "30", "31", "32" -> {
                // Positions "30", "31" and "32" all use the banner requester whatever the format
                // is.
                BannerAdRequester(
                    adConfigItemBean, requestListener, bbADListener as BBADBannerListener
                ).request()
            }
        }
    }


    private fun initKsSdk(context: Context, appIdParam: String): Boolean {
        var appId = appIdParam
        if (TextUtils.isEmpty(appId)) {
            appId = loadAppId()
        }
        if (TextUtils.isEmpty(appId)) {
            BBLogUtil.ad("快手广告初始化失败，因为 appId 为空")
            return false
        }
        // Example: after an init with "123", a later request with "123" returns here without
        // calling init. A request with "456" initialises again and overwrites the saved ID.
        if (TextUtils.equals(appId, this.appId)) {
            return true
        }
        this.appId = appId
        // Saved first so that later loadAppId calls return this ID before the manifest value.
        saveAppId(appId)
        KsAdSDK.init(
            context, SdkConfig.Builder().appId(this.appId).appName(App.getAppInfo().appName).showNotification(true).debug(
                App.get().debug
            ).build()
        )
        BBLogUtil.ad("快手广告初始化成功，appId 为$appId")
        return true
    }


    private fun loadAppId(): String {
        // The saved preference wins, and the manifest lookup is used only when no non-empty ID was
        // saved.
        var appId = SpUtil.getString(appIdKey, null)
        if (TextUtils.isEmpty(appId)) {
            appId = ManifestUtil.getValueWithSubString("A70")
        }
        return appId
    }


    /**
     * A string passes only if it parses as a Long, so "00123" passes, while "12a" or a value above
     * Long.MAX_VALUE fails and logs the message.
     */
    private fun isNumericId(str: String): Boolean {
        var isValidId = true
        try {
            str.toLong()
        } catch (e: NumberFormatException) {
            BBLogUtil.ad(e.message)
            isValidId = false
        }
        return isValidId
    }


    private fun isConfigValid(config: AdConfigItemBean): Boolean {
        val appId = config.adAppId
        val posId = config.adUnitId
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            return false
        }
        // Only the unit ID has to be numeric; the app ID only has to be non-empty.
        return if (!isNumericId(posId)) {
            false
        } else true
    }


    private fun saveAppId(value: String) {
        // Uses the same key that loadAppId reads.
        SpUtil.putString(appIdKey, value)
    }

}
