/*
 * Holds the single startup-screen ad and handles its asset paths, click routing and analytics.
 * loadAdData fetches the slot "1" payload, parses it and keeps only the first bean in adMedia,
 * which every other method reads, so it must run first. Clicks enter through onStartupClick. From
 * there, ads follow their openType, while other non-third-party media are tracked and then sent to
 * the download path; either path may pass a parent gate whose listener re-enters
 * openMarketOrRecommend or openAdTarget. openAppBean is built on the download path before the gate
 * and is read later by openMarketOrRecommend.
 */
package com.jalnoren.plugin.startupview.hotloading

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.bean.AnalysisBean
import com.jalnoren.bean.MaterialBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.managers.AppAdManager
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.constants.AdStatisticsReporter
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.TimeUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import jonathanfinerty.once.Once

object StartupAdHelper {

    private const val logTag: String = "PluginStartupView"

    /**
     * F3在METADATA中的Key值
     */
    private const val f3Key: String = "F3"
    /**
     * Once key used to debounce onStartupClick; its mark time is checked against a one-second
     * window.
     */
    private const val onceClickKey: String = "ONCE_PLUGIN_STARTUPRE_CLICK"

    /**
     * 广告bean
     */
    private var adMedia: ADMediaBean? = null

    /**
     * 可以直接开启应用实体Bean
     */
    private var openAppBean: OpenAppBean? = null

    /**
     * 是否已经家长验证过
     */
    internal var parentVerified: Boolean = false

    /**
     * 加载广告数据
     */
    fun loadAdData() {
        // State is reset first, so a failed or empty load leaves hasAdMedia false and the next
        // in-app jump must pass the parent gate again.
        parentVerified = false
        adMedia = null
        // International builds read ads from the Google source and all others from the domestic ad
        // system; both are asked for slot "1".
        val adData = if (ApkUtil.isInternationalApp()) {
            GoogleAdPao.getADData("1")
        } else {
            BBAdSystemPao.getADData("1")
        }
        BBLogUtil.i(logTag, "getdata: $adData")
        if (!TextUtils.isEmpty(adData)) {
            // 单个对象时包装成数组再解析
            val newData = if (adData.startsWith("{")) {
                "[$adData]"
            } else {
                adData
            }
            // Parses with the list token and later keeps only index 0, so any extra array entries
            // are ignored; for example, {"ident":"a"} is parsed as [{"ident":"a"}] and yields one
            // bean.
            val adMediaBeanList: List<ADMediaBean>? = Gson().fromJson(newData, AdMediaListTypeToken().type)
            // A null or empty list returns here and leaves adMedia null.
            if (adMediaBeanList.isNullOrEmpty()) {
                return
            }

            adMedia = adMediaBeanList[0]
        }
    }

    /**
     * 是否有广告数据
     */
    fun hasAdMedia(): Boolean {
        return adMedia != null
    }

    /**
     * Picks the image by ad type. Default ads point into the app assets, ads use the folder path
     * plus the first material's orientation-specific image, and other media use localImagePath.
     * With no ad, or an ad whose material list is empty, the result is "".
     */
    fun getImagePath(): String {
        var result: String? = ""
        if (hasAdMedia()) {
            if (BusinessAdUtil.isDefaultAd(adMedia?.adType)) {
                result = "file:///android_asset/" + adMedia?.localImagePath
            } else if (BusinessAdUtil.isAd(adMedia?.adType)) {
                getMvMaterial()?.let {
                    // For example, folderPath /sd/ad and image a.png give /sd/ad/a.png.
                    result = adMedia?.folderPath + "/" + it.getADImageByScreenOrientation()
                }
            } else {
                result = adMedia?.localImagePath.toString()
            }
        }
        return result.orEmpty()
    }

    /**
     * Joins the ad folder with the first material's video file name; the result is "" when
     * getMvMaterial returns null.
     */
    fun getVideoPath(): String {
        var result: String? = ""
        getMvMaterial()?.apply {
            result = adMedia?.folderPath + "/" + this.video
        }
        return result.orEmpty()
    }

    /**
     * Same joining as getVideoPath, but with the material's first-frame image.
     */
    fun getVideoFirstFramePath(): String {
        var result: String? = ""
        getMvMaterial()?.apply {
            result = adMedia?.folderPath + "/" + this.videoFirstFrame
        }
        return result.orEmpty()
    }

    fun getCopyrightText(): String {
        //版权信息文字
        var year = TimeUtil.getNowYear()
        if (year < 2018) {
            year++
        }
        return String.format(
            UIUtil.getString(R.string.copyright), year
        )
    }

    /**
     * Records a show with the ad system under a key of mediaType + "_1_" + ident, together with
     * the update time, show count and media type. For example, mediaType 3 and ident 42 give the
     * key 3_1_42.
     */
    fun writeShowTime() {
        if (hasAdMedia()) {
            BBAdSystemPao.writeShowTime(adMedia!!.mediaType + "_1_" +
                    adMedia!!.ident, adMedia!!.updateTime, adMedia!!.showNum, adMedia!!.mediaType)
        }
    }

    /**
     * Only pageType 2 with a loaded ad is reported. The background-time bucket from
     * HotLoadingLogic and adState are both mapped to labels and sent as one event. An unknown
     * bucket sends an empty time, and an unknown state sends the label "无"; for example, adState 4
     * after a bucket of LESS_1_HOUR sends "5分钟-1小时" and "第三方广告".
     */
    fun reportStatistics(pageType: Int, adState: Int) {
        if (hasAdMedia()) {
            when (pageType) {
                2 -> {
                    var time = ""
                    when (HotLoadingLogic.getBackgroundTimeType()) {
                        "LESS_5_MINUTE" -> time = "5分钟内"
                        "LESS_1_HOUR" -> time = "5分钟-1小时"
                        "GREATER_1_HOUR" -> time = "大于1小时"
                    }

                    var location = ""
                    when (adState) {
                        1 -> location = "默认开屏"
                        2 -> location = "直客广告"
                        3 -> location = "自媒体"
                        4 -> location = "第三方广告"
                        else -> location = "无"
                    }

                    AiolosAnalytics.get().recordEvent("M477DCA3F_49B2_3DA5_5248_E372D45BCD35", time, location)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Same joining as getVideoPath, but with the material's audio file.
     */
    fun getAudioPath(): String {
        var result: String? = ""
        getMvMaterial()?.apply {
            result = adMedia?.folderPath + "/" + this.audio
        }
        return result.orEmpty()
    }

    /**
     * 处理按钮点击，防重点击 1s
     */
    fun onStartupClick() {
        // beenDone is true if the key was marked within the last second, so a second tap inside
        // that window is dropped. The mark is set before the ad check, so taps with no ad also
        // restart the window.
        if (!Once.beenDone(TimeUnit.SECONDS, 1, onceClickKey)) {
            Once.markDone(onceClickKey)
            BBLogUtil.e(logTag, "click")
            if (!hasAdMedia()) {
                return
            }

            // Ads are routed by their openType, third-party ads do nothing here, and all remaining
            // media are tracked before going to the download path.
            if (isAdMedia()) {
                handleClickAction()
            } else if (!isThirdAd()) {
                recordClickEvents()
            }
        }
    }

    fun getAdMedia(): ADMediaBean? {
        return adMedia
    }

    fun isAdMedia(): Boolean {
        return BusinessAdUtil.isAd(adMedia?.adType)
    }

    fun isThirdAd(): Boolean {
        return BusinessAdUtil.isThirdAd(adMedia?.adType)
    }

    /**
     * Reads a boolean from the app metadata bundle and falls back to false when the key is absent.
     */
    fun isF3Enabled(): Boolean {
        return App.get().METADATA.getBoolean(f3Key, false)
    }

    /**
     * True only when showMark equals "1"; a null ad or null field counts as false.
     */
    fun isShowMarkEnabled(): Boolean {
        return TextUtils.equals("1", adMedia?.showMark)
    }

    fun isSelfAd(): Boolean {
        return BusinessAdUtil.isSelfAd(adMedia?.adType)
    }

    fun isFirstPublish(): Boolean {
        return ApkUtil.isFirstPublish() && !ApkUtil.isDomesticChannelInternationalApp()
    }

    fun isSpecialChannel(): Boolean {
        return ChannelUtil.isHuawei4SDK() || ApkUtil.isDomesticChannelInternationalApp() || ApkUtil.isInternationalApp()
    }

    /**
     * 加载品牌logo图片
     */
    fun loadLogoBitmap(context: Context, position: String?): Bitmap? {
        // Position "CENTER" loads f2_logo_center.png from assets; any other value, including null,
        // loads f2_logo_left.png.
        return BitmapUtil.getBitmapFromAssets(
            context,
            "res/img/f2_logo_${if ("CENTER" == position) "center" else "left"}.png"
        )
    }

    /**
     * Returns the first material, or null when the ad or its list is null or CollectionUtil
     * reports the list empty.
     */
    fun getMvMaterial(): MaterialBean? {
        return adMedia?.mvMaterialList?.run {
            takeIf { CollectionUtil.isNoEmpty(it) }?.let { this[0] }
        }
    }

    /**
     * Sends the display report, a push-id event for mediaType "5", an app-key event, and an oid
     * click for non-default ads, then reuses the download path. It reads adMedia with !!, relying
     * on onStartupClick having checked hasAdMedia.
     */
    private fun recordClickEvents() {
        AdStatisticsReporter.instance.reportAdDisplay(true)

        if ("5" == adMedia?.mediaType) {
            // 点击统计
            UmengAnalytics.get().sendEvent("9aa286b3c8174e299db3c6a739effe7b", adMedia!!.pushId)
        }
        AiolosAnalytics.get().recordEvent("EADB1E00-F54F-0A83-4C6E-4C1A400515AF", adMedia!!.appKey)

        // 非默认图广告才上报点击
        if (!BusinessAdUtil.isDefaultAd(adMedia?.adType)) {
            AppAdManager.get().sendAiolos4OidDataWithClick("1", adMedia?.oid)
        }

        adMedia?.let { handleDownloadClick(it) }
    }

    private fun handleClickAction() {
        // The open report fires before openType is checked, so it is counted even for no-action
        // ads.
        AdStatisticsReporter.instance.reportAdOpen(true)
        val media = adMedia
        if (media != null) {
            val openType = media.openType
            if (BusinessAdUtil.isNoAction(openType)) {
                return
            }

            // Download-type openTypes share the download path; every other action goes to the
            // in-app jump path.
            if (BusinessAdUtil.isDownloadAction(openType)) {
                handleDownloadClick(media)
            } else {
                handleOpenAppClick(media)
            }
        }
    }

    /**
     * 处理APP下载开启逻辑
     */
    private fun handleDownloadClick(adMediaBean: ADMediaBean) {
        // Continues when online, or offline if the app is already installed or its APK is already
        // downloaded; otherwise it only shows the network error toast.
        if (NetUtil.isNetActive() || ApkUtil.isInstalled(adMediaBean.appKey) || ApkUtil.isDownloaded(adMediaBean.appKey)
        ) {
            // Rebuilt before the gate, so that openMarketOrRecommend, whether called now or later
            // from MaterialVerifyListener, reads the bean for this ad.
            openAppBean = buildOpenAppBean()
            // 需要家长验证时先弹验证框
            if (BusinessAdUtil.isHaveToParentVerify(adMediaBean.isParentVerify)) {
                // MaterialVerifyListener carries the same bean, so success continues into
                // openMarketOrRecommend. Unlike the jump path, parentVerified is not checked here,
                // so the gate shows on every download click that requires it.
                VerifyPao.showVerify(
                    1,
                    8001,
                    "1",
                    MaterialVerifyListener(adMediaBean)
                )
            } else {
                openMarketOrRecommend(adMediaBean)
            }
        } else {
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error))
        }
    }

    /**
     * 处理内部跳转开启逻辑
     */
    private fun handleOpenAppClick(adMediaBean: ADMediaBean) {
        // Always needs the network. parentVerified lets the gate be skipped after one success,
        // until the next loadAdData resets it.
        if (NetUtil.isNetActive()) {
            // 需要家长验证且尚未验证过时弹验证框
            if (BusinessAdUtil.isHaveToParentVerify(adMediaBean.isParentVerify) && !parentVerified) {
                VerifyPao.showVerify(
                    1,
                    8101,
                    "1",
                    AdVerifyListener()
                )
            } else {
                openAdTarget()
            }
        } else {
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error))
        }
    }

    /**
     * 打开商店或者跳转应用
     */
    fun openMarketOrRecommend(adMediaBean: ADMediaBean) {
        // Ads skip the tracking and go straight to opening. Other media are labelled by app state:
        // "打开" if installed, "安装" if the APK is downloaded, otherwise "跳转渠道" when a download
        // market is available, or "下载".
        if (!BusinessAdUtil.isAd(adMediaBean.adType)) {
            val appKey = adMediaBean.appKey
            var type = ""
            // 已安装应用提示语为"打开"
            if (ApkUtil.isInstalled(appKey)) {
                type = "打开"
            } else if (ApkUtil.isDownloaded(appKey)) {
                /* 判断APK文件是否存在：
                   存在：提示语为"安装"
                   不存在：执行商店下载逻辑，如果跳转应用商店，
                           提示语为"跳转渠道"；否则为"下载"
                */
                type = "安装"
            } else {
                if (BusinessMarketUtil.checkDownloadMarket()) {
                    type = "跳转渠道"
                } else {
                    type = "下载"
                }
            }
            // Offline store or download actions return before tracking and opening, while the open
            // and install cases still proceed.
            if (("跳转渠道" == type || "下载" == type) && !NetUtil.isNetActive()) {
                return
            }
            val paramMap = HashMap<String, String>()
            paramMap[appKey] = type
            // Push media (mediaType "5") add a tcs entry that carries the push id.
            if ("5" == adMediaBean.mediaType) {
                paramMap["tcs"] = "自定义推荐_" + adMediaBean.pushId
            }
            AiolosAnalytics.get().startTrack("ZMT001", paramMap)
            AiolosAnalytics.get().recordEvent("4FC79383-302E-96AD-CAF6-848FEADB6468", type)
        }
        // Relies on the openAppBean that handleDownloadClick built before reaching this method.
        MarketUtil.openRecommendApp(openAppBean)
    }

    /**
     * 打开广告目标页，跳转应用功能
     */
    internal fun openAdTarget() {
        // Hands the ad's jump fields to AppAdManager; the landscape and share flags are true only
        // when their fields equal "1". Nothing happens when no ad is loaded.
        val media = adMedia
        if (media != null) {
            AppAdManager.get()
                .doActionWithParentVerified(
                    "1",
                    media.openType,
                    media.appLink, media.adID, media.getIsSystemBrowser(), "", media.getMiniProgramPath(),
                    "1" == media.getWebIsLandscape(), "1" == media.getWebIsShareEntrance()
                )
        }
    }

    /**
     * 可以直接开启应用实体Bean（包括广告和应用推荐）
     */
    private fun buildOpenAppBean(): OpenAppBean {
        // Copies identity and link fields from the current ad and picks an analysis list: the ad
        // list for ads, the push list for mediaType "5", and the default list otherwise. With no
        // ad, an empty OpenAppBean is returned.
        val result = OpenAppBean()
        val media = adMedia
        if (media != null) {
            result.appKey = media.appKey
            result.appName = media.appName
            result.type = "1"
            result.adType = media.adType

            //传递跳转地址url
            result.url = media.appLink
            result.adId = media.adID
            result.adOpenMarketAnalysisKey = "b3b04d4765464b348d552580483853b4"
            result.analysisBeanList = when {
                BusinessAdUtil.isAd(media.adType) -> {
                    buildAdAnalysisList()
                }
                "5" == media.mediaType -> {
                    buildPushAnalysisList()
                }
                else -> {
                    buildDefaultAnalysisList()
                }
            }
            result.isDirectDownload = media.getIsDirectDownload()
        }
        return result
    }

    /**
     * Produces eight entries. The first four are statuses 1 to 4 with apiTag "1". The last four
     * are clones of those four with apiTag "3", each keeping its source's status, str1 and str2.
     * Each clone copies the fields set before the clone() call, so the order of setting and
     * cloning matters. If a clone fails, only the entries added so far are returned.
     */
    private fun buildAdAnalysisList(): List<AnalysisBean> {
        val resultList = ArrayList<AnalysisBean>()
        val baseAnalysisBean = AnalysisBean()
        baseAnalysisBean.status = "1"
        baseAnalysisBean.apiTag = "1"
        baseAnalysisBean.str1 = "D5DF1AE929D342BF75BA5DE593AE1624"
        baseAnalysisBean.str2 = adMedia!!.adID
        resultList.add(baseAnalysisBean)
        try {
            val authorizeAnalysisBean = baseAnalysisBean.clone()
            authorizeAnalysisBean.status = "2"
            authorizeAnalysisBean.str1 = "CEBB467BBF3665B9C0884C96883893B8"
            resultList.add(authorizeAnalysisBean)

            val startDownloadAnalysisBean = baseAnalysisBean.clone()
            startDownloadAnalysisBean.status = "3"
            startDownloadAnalysisBean.str1 = "22862B4BB7CB9A61EA7E4CAFA57E849A"
            resultList.add(startDownloadAnalysisBean)

            val downloadCompleteAnalysisBean = baseAnalysisBean.clone()
            downloadCompleteAnalysisBean.status = "4"
            downloadCompleteAnalysisBean.str1 = "1AB17F2743BC86FA7DD09E56A7D1590B"
            resultList.add(downloadCompleteAnalysisBean)

            val startInstallAnalysisBean = baseAnalysisBean.clone()
            startInstallAnalysisBean.apiTag = "3"
            // 后四个与前四个相同，只是apiTag不同
            resultList.add(startInstallAnalysisBean)

            val installCompleteAnalysisBean = authorizeAnalysisBean.clone()
            installCompleteAnalysisBean.apiTag = "3"
            resultList.add(installCompleteAnalysisBean)

            val startOpenAnalysisBean = startDownloadAnalysisBean.clone()
            startOpenAnalysisBean.apiTag = "3"
            resultList.add(startOpenAnalysisBean)

            val finishOpenAnalysisBean = downloadCompleteAnalysisBean.clone()
            finishOpenAnalysisBean.apiTag = "3"
            resultList.add(finishOpenAnalysisBean)
        } catch (e1: CloneNotSupportedException) {
            e1.printStackTrace()
        }
        return resultList
    }

    /**
     * Returns four entries, statuses 1 to 4, all with apiTag "1" and the push id in str2. Setting
     * str2 again on each clone restates the value that was already copied.
     */
    private fun buildPushAnalysisList(): List<AnalysisBean> {
        val resultList = ArrayList<AnalysisBean>()
        val baseAnalysisBean = AnalysisBean()
        baseAnalysisBean.status = "1"
        baseAnalysisBean.apiTag = "1"
        baseAnalysisBean.str1 = "afae1258b339441da3a39709ac91716f"
        baseAnalysisBean.str2 = adMedia!!.pushId
        resultList.add(baseAnalysisBean)
        try {
            val authorizeAnalysisBean = baseAnalysisBean.clone()
            authorizeAnalysisBean.status = "2"
            authorizeAnalysisBean.str1 = "25f04e6056254b8fab75408ba436c005"
            authorizeAnalysisBean.str2 = adMedia!!.pushId
            resultList.add(authorizeAnalysisBean)
            val startDownloadAnalysisBean = baseAnalysisBean.clone()
            startDownloadAnalysisBean.status = "3"
            startDownloadAnalysisBean.str1 = "f8106d0a96ed46748b6086ecd14fa0d0"
            startDownloadAnalysisBean.str2 = adMedia!!.pushId
            resultList.add(startDownloadAnalysisBean)
            val downloadCompleteAnalysisBean = baseAnalysisBean.clone()
            downloadCompleteAnalysisBean.status = "4"
            downloadCompleteAnalysisBean.str1 = "9ad8fec477a7401993a3368314233608"
            downloadCompleteAnalysisBean.str2 = adMedia!!.pushId
            resultList.add(downloadCompleteAnalysisBean)
        } catch (e1: CloneNotSupportedException) {
            e1.printStackTrace()
        }
        return resultList
    }

    /**
     * Returns four entries with apiTag "2" and statuses 1 to 4; every clone shares the base
     * entry's str2 and str3.
     */
    private fun buildDefaultAnalysisList(): List<AnalysisBean> {
        val resultList = ArrayList<AnalysisBean>()
        val baseAnalysisBean = AnalysisBean()
        baseAnalysisBean.status = "1"
        baseAnalysisBean.apiTag = "2"
        baseAnalysisBean.str1 = "d716026a67684c4895e7ff0db8917512"
        // str2 is a label: "默认图" for default ads, "通龄" for all-age self media, and otherwise the
        // text BusinessAdUtil derives from mediaAge. str3 is the app key for default ads and the
        // ad ID for all others.
        baseAnalysisBean.str2 =
            if (BusinessAdUtil.isDefaultAd(adMedia!!.adType)) "默认图" else if (BusinessAdUtil.isAllAgeSelfAd(
                    adMedia!!.mediaType
                )
            ) "通龄" else BusinessAdUtil.getStrFromMediaAge(adMedia!!.mediaAge)
        baseAnalysisBean.str3 =
            if (BusinessAdUtil.isDefaultAd(adMedia!!.adType)) adMedia!!.appKey else adMedia!!.adID
        resultList.add(baseAnalysisBean)
        try {
            val authorizeAnalysisBean = baseAnalysisBean.clone()
            authorizeAnalysisBean.status = "2"
            authorizeAnalysisBean.str1 = "418e3b49b3ba493dae094fa0d55e434c"
            resultList.add(authorizeAnalysisBean)
            val startDownloadAnalysisBean = baseAnalysisBean.clone()
            startDownloadAnalysisBean.status = "3"
            startDownloadAnalysisBean.str1 = "0a61410f0f0e482192367048c552944d"
            resultList.add(startDownloadAnalysisBean)
            val downloadCompleteAnalysisBean = baseAnalysisBean.clone()
            downloadCompleteAnalysisBean.status = "4"
            downloadCompleteAnalysisBean.str1 = "b166bb0133864069b0e59fced80d472b"
            resultList.add(downloadCompleteAnalysisBean)
        } catch (e1: CloneNotSupportedException) {
            e1.printStackTrace()
        }
        return resultList
    }

    /**
     * Ad types "ad" and "thirdad" are allowed on any network; every other type, or no ad at all,
     * depends only on whether Wi-Fi is active.
     */
    fun isWifiOrAdAllowed(): Boolean {
        // 广告类型为ad或thirdad时直接返回true
        if ("ad" == adMedia?.adType || "thirdad" == adMedia?.adType) {
            return true
        }

        return NetUtil.isWiFiActive()
    }
}
