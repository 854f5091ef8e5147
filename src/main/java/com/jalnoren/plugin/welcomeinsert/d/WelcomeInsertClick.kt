/*
 * Handles taps on the welcome ad. A debounced click checks the network and parental verification,
 * then either opens the market for download-type ads or hands the target to AppAdManager. Setting
 * adMedia rebuilds openAppBean with its analysis beans, so adMedia must be set before a click for
 * the market path to carry current data. ClickVerifyCallback sets verified and resumes handleClick
 * after a successful check. The click is reported through AdEventReporter only on the direct path,
 * never after verification.
 */
package com.jalnoren.plugin.welcomeinsert.d

import com.jalnoren.bean.ADMediaBean
import com.jalnoren.bean.AnalysisBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.AppAdManager
import com.jalnoren.plugin.welcomeinsert.R
import com.jalnoren.plugin.welcomeinsert.b.AdEventReporter
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import jonathanfinerty.once.Once
import java.util.concurrent.TimeUnit

/**
 * 点击逻辑
 */
class WelcomeInsertClick {
    companion object {
        /**
         * This value is also the Once tag used to debounce onClick, so it must not clash with
         * other Once keys.
         */
        const val logTag = "WELCOME_INSERT_AD_CLICK_LOGIC_TAG"
    }

    /** 推荐应用打开信息 */
    private var openAppBean: OpenAppBean? = null

    /** 广告数据实体 */
    var adMedia: ADMediaBean? = null
        set(adMediaBean) {
            // Every assignment rebuilds openAppBean; assigning null yields an empty OpenAppBean.
            field = adMediaBean
            // 构建一些附属数据
            openAppBean = buildOpenAppBean()
        }

    /** 成人验证是否成功 */
    private var verified = false

    /**
     * 构建埋点 bean 列表
     */
    private fun buildAnalysisBeans(): List<AnalysisBean> {
        // Produces up to eight beans: statuses 1 to 4 with apiTag "1", then the same four with
        // apiTag "3". Every bean shares str2, the ad id.
        val list: MutableList<AnalysisBean> = ArrayList()
        val bean = AnalysisBean()
        bean.status = "1"
        bean.apiTag = "1"
        bean.str1 = AdEventReporter.downloadStartKey
        bean.str2 = adMedia?.adID
        list.add(bean)

        // 追加其余状态的埋点，并为每条埋点复制一份 apiTag 为 3 的版本
        try{
            // If a clone throws, the list keeps the beans added before the failure, at least the
            // status 1 bean.
            val downloadProgressBean = bean.clone()
            downloadProgressBean.status = "2"
            downloadProgressBean.str1 = AdEventReporter.downloadProgressKey
            list.add(downloadProgressBean)

            val downloadCompleteBean = bean.clone()
            downloadCompleteBean.status = "3"
            downloadCompleteBean.str1 = AdEventReporter.downloadCompleteKey
            list.add(downloadCompleteBean)

            val installCompleteBean = bean.clone()
            installCompleteBean.status = "4"
            installCompleteBean.str1 = AdEventReporter.installCompleteKey
            list.add(installCompleteBean)


            val downloadStartBeanTyzf = bean.clone()
            downloadStartBeanTyzf.apiTag = "3"
            list.add(downloadStartBeanTyzf)

            // The apiTag "3" copies clone the already-modified beans, so each keeps its status and
            // str1 and only apiTag changes.
            val downloadProgressBeanTyzf = downloadProgressBean.clone()
            downloadProgressBeanTyzf.apiTag = "3"
            list.add(downloadProgressBeanTyzf)

            val downloadCompleteBeanTyzf = downloadCompleteBean.clone()
            downloadCompleteBeanTyzf.apiTag = "3"
            list.add(downloadCompleteBeanTyzf)

            val installCompleteBeanTyzf = installCompleteBean.clone()
            installCompleteBeanTyzf.apiTag = "3"
            list.add(installCompleteBeanTyzf)

        }catch(e: CloneNotSupportedException){
            e.printStackTrace()
        }

        return list
    }

    /**
     * 构建推荐应用打开信息
     */
    private fun buildOpenAppBean(): OpenAppBean {
        // 构建一些附属信息
        val openAppBean = OpenAppBean()
        // With a null adMedia the bean is returned unfilled; onClick never reaches handleClick in
        // that case.
        adMedia?.let {
            openAppBean.appKey = it.appKey
            openAppBean.appName = it.appName
            openAppBean.type = "28"
            openAppBean.adType = it.adType
            openAppBean.url = it.appLink
            openAppBean.adId = it.adID
            openAppBean.adOpenMarketAnalysisKey = AdEventReporter.openMarketAnalysisKey
            // buildAnalysisBeans reads adMedia, which the setter has already assigned, so the ad
            // id is current.
            openAppBean.analysisBeanList = buildAnalysisBeans()
            openAppBean.isDirectDownload = it.isDirectDownload
        }

        return openAppBean
    }

    /**
     * 打开广告指定目标
     */
    private fun openAdTarget() {
        adMedia?.let {
            // The two "1" comparisons turn string flags into booleans, so any other value,
            // including null, gives false.
            AppAdManager.get()
                .doActionWithParentVerified(
                    "28",
                    it.openType,
                    it.appLink,
                    it.adID,
                    it.isSystemBrowser,
                    "",
                    it.miniProgramPath,
                    "1" == it.webIsLandscape,
                    "1" == it.webIsShareEntrance
                )
        }
    }

    /**
     * 点击
     */
    fun onClick() {
        // 一秒内只响应一次点击
        if(!Once.beenDone(TimeUnit.SECONDS, 1, logTag)){
            // Marking before the checks means even a rejected tap, such as one made offline,
            // blocks further taps for one second.
            Once.markDone(logTag)
            adMedia?.let { adMedia ->
                if (!NetUtil.isNetActive() && !ApkUtil.isInstalled(adMedia.appKey) && !ApkUtil.isDownloaded(adMedia.appKey)) {
                    // A tap stops with a toast only when the device is offline and the app is
                    // neither installed nor downloaded. An installed or downloaded app goes on
                    // even while offline.
                    ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error))
                    return
                }
                // 判断是否有成人验证，需要根据当前是否已经验证过区分
                if (BusinessAdUtil.isHaveToParentVerify(
                        adMedia.isParentVerify
                    )
                    && (BusinessAdUtil.isDownloadAction(adMedia.openType) || !verified)
                ) {
                    // Download actions ask for verification on every tap. Other actions ask only
                    // until one verification succeeds in this instance.
                    VerifyPao.showVerify(
                        1,
                        8018,
                        "28", ClickVerifyCallback(adMedia,
                        this@WelcomeInsertClick)
                    )
                    // Returning here skips recordClick, and the callback does not record the click
                    // either.
                    return
                }
                handleClick(adMedia)
                // 上报点击事件
                AdEventReporter.recordClick(adMedia)
            }
        }
    }

    private class ClickVerifyCallback(
        private val adMedia: ADMediaBean,
        private val outer: WelcomeInsertClick
    ) : VerifyListener {
        override fun verifySuccessful() {
            // verified is set before handling, so the next tap on a non-download ad skips the
            // prompt.
            outer.verified = true
            // 验证成功后进行相关的操作
            outer.handleClick(adMedia)
        }

        /**
         * A failed verification opens nothing and leaves verified unchanged.
         */
        override fun verifyFailure(flag: Boolean) {

        }
    }

    /**
     * 点击后统一处理
     * 判断当前业务类型是否是下载类型，如果是打开下载市场，如果不是打开配置的跳转目标
     */
    private fun handleClick(adMedia: ADMediaBean) {
        if (BusinessAdUtil.isDownloadAction(adMedia.openType)) {
            // openAppBean comes from the last adMedia set, not from the parameter. The two match
            // only while the bean captured by the callback is still the current one.
            MarketUtil.openRecommendApp(openAppBean)
        } else {
            openAdTarget()
        }
    }
}
