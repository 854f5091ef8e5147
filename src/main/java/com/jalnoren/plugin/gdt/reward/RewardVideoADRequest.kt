/*
 * Loads a rewarded video ad from the Tencent GDT SDK and reports success only once the video is
 * cached and can play. requestDetail needs the app's main activity; without it, the request fails
 * at once. With it, the request is reported, a RewardVideoAD is built with a listener and loading
 * starts. The listener sends load outcomes to the request listener and playback events (exposure,
 * click, close, reward, completion) to the reward listener. The response from createResponse has
 * no view of its own: it checks validity and starts playback through the rewardVideoAD field,
 * reading that field at call time.
 */
package com.jalnoren.plugin.gdt.reward

import android.view.View
import android.view.ViewGroup

import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBADRewordListener
import com.jalnoren.ad.BBBaseADRequest
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.qq.e.comm.util.VideoAdValidity

/**
 * 广点通激励视频
 */
class RewardVideoADRequest(
    adConfigItemBean: AdConfigItemBean,
    bbADRequestListener: BBADRequestListener,
    mBBADListener: BBADRewordListener
) : BBBaseADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {

    private val adConfigItem: AdConfigItemBean = adConfigItemBean
    private val requestListener: BBADRequestListener = bbADRequestListener
    private val rewordListener: BBADRewordListener = mBBADListener

    /**
     * Null until a request runs with an activity; each later request replaces it.
     */
    private var rewardVideoAD: RewardVideoAD? = null

    /**
     * 初始化配置
     */
    override fun initConfig() = Unit

    /**
     * 广告请求详情
     */
    override fun requestDetail() {
        // A null main activity ends the request here, before onADRequest, so the reward listener
        // never hears that this attempt started.
        val activity = App.get().mainActivity
        if (activity == null) {
            requestListener.onADRequestFail("activity 为空")
            return
        }
        rewordListener.onADRequest()
        // loadAD runs inside also, before the ad is stored in rewardVideoAD; the responses read
        // the field later, when asked for validity or playback.
        rewardVideoAD = RewardVideoAD(activity, adConfigItem.adUnitId, object : RewardVideoADListener {
            /**
             * 广告加载成功，此时不做处理，等待视频缓存完成
             */
            override fun onADLoad() = Unit

            /**
             * 视频素材下载完成，代表广告可以播放了。
             */
            override fun onVideoCached() {
                // Each cache callback builds and sends a new response.
                requestListener.onADRequestSucceed(createResponse())
            }

            /**
             * 广告展示时的回调
             */
            override fun onADShow() = Unit

            /**
             * 广告曝光时的回调
             */
            override fun onADExpose() {
                rewordListener.onADExposure()
            }

            /**
             * 广告被点击时的回调
             */
            override fun onADClick() {
                rewordListener.onADClick()
            }

            /**
             * 激励视频播放页关闭的回调
             */
            override fun onADClose() {
                rewordListener.onADDismiss()
            }

            /**
             * 广告加载失败
             */
            override fun onError(error: AdError?) {
                // A null error gives the code text "null" and a null message.
                requestListener.onADRequestFail(getLoadFailPackageMsg("${error?.errorCode}", error?.errorMsg))
            }

            /**
             * 广告播放达到激励条件的回调
             */
            override fun onReward(map: Map<String?, Any?>?) {
                // The map's contents are ignored; only the fact that a reward was earned is passed
                // on.
                rewordListener.onADRewordSucceed()
            }

            /**
             * 激励视频播放完成的回调
             */
            override fun onVideoComplete() {
                rewordListener.onVideoComplete()
            }
        }).also { it.loadAD() } // 调用 loadAD 方法，开始走广告加载、下载、填充逻辑
    }

    /**
     * 创建广告响应对象，定义广告的显示逻辑
     */
    private fun createResponse(): BBADResponse {
        val response = object : BBADResponse() {

            // Nothing is added to rootView; this ad is shown through playReword instead.
            override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
            }

            /**
             * 判断广告是否有效
             */
            override fun isValidity(): Boolean {
                // True only when the SDK returns VALID; any other result, or no ad yet, gives
                // false.
                return rewardVideoAD?.checkValidity() == VideoAdValidity.VALID
            }

            /**
             * 播放激励视频
             */
            override fun playReword() {
                // Does nothing if no ad has been created.
                rewardVideoAD?.showAD()
            }

            /**
             * 广告的销毁方法
             */
            override fun destroy() {
            }

            override fun onThridHandleClick(view: View) {
            }

            // Ignored, because validity is asked of the SDK on every isValidity call.
            override fun setValidity(validity: Boolean) {
            }

            private fun bindGroup(parent: ViewGroup) {
            }
        }
        response.initData(adConfigItem)
        return response
    }
}
