/*
 * Loads a Baidu native feed ad and turns it into a BBADResponse that carries its title,
 * description, image, icon and download flag. requestDetail marks the start on mBBADListener and
 * asks BaiduNativeManager for feed ads in the current activity. Failures, no-ad results and empty
 * lists go to bbADRequestListener as failures, and the first ad of a non-empty list is built into
 * a response. When onExplore is called, that response registers the root view for exposure and
 * click tracking. It also forwards clicks made in the host's own views to the SDK. The class is
 * open so request types such as the banner feed variant can reuse this flow.
 */
package com.jalnoren.plugin.bdad.feed

import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBBaseADRequest
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bdad.R
import com.jalnoren.utils.CollectionUtil
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters

open class NativeFeedRequest(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADListener
) : BBBaseADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {

    override fun initConfig() {
    }

    override fun requestDetail() {
        mBBADListener.onADRequest()
        val activity = App.get().curAct
        val manager = BaiduNativeManager(activity, adConfigItemBean.adUnitId)
        manager.setAppSid(adConfigItemBean.adAppId)
        // 请求广告
        manager.loadFeedAd(
            RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build(),
            object : BaiduNativeManager.FeedAdListener {
                // onNativeFail and onNoAd both format the failure the same way. For example, block
                // 3 with a null code becomes the pair ("3", null) given to getLoadFailPackageMsg.
                override fun onNativeFail(block: Int, code: String?) {
                    bbADRequestListener?.onADRequestFail(getLoadFailPackageMsg(block.toString(), code).toString())
                }

                override fun onNativeLoad(nativeResponse: MutableList<NativeResponse>?) {
                    // An empty result is a failure with the plain message "no ad", and return
                    // stops the success path.
                    if (CollectionUtil.isEmpty(nativeResponse)) {
                        bbADRequestListener.onADRequestFail("no ad")
                        return
                    }
                    // After the empty check, only index 0 is used, so any further ads in the list
                    // are dropped.
                    nativeResponse?.let {
                        bbADRequestListener.onADRequestSucceed(buildResponse(nativeResponse[0]))
                    }
                }

                override fun onNoAd(block: Int, code: String?) {
                    bbADRequestListener?.onADRequestFail(getLoadFailPackageMsg(block.toString(), code).toString())
                }

                override fun onLpClosed() {
                }

                override fun onVideoDownloadFailed() {
                }

                override fun onVideoDownloadSuccess() {
                }
            })
    }

    /**
     * Builds the response after initData applies the config item, then copies the ad's text, image
     * URLs and download flag onto it.
     */
    private fun buildResponse(thirdAdBean: NativeResponse): BBADResponse {
        val response = object : BBADResponse() {

            override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
                // Registering rootView links it to the SDK's interaction callbacks; clickViews is
                // not used here.
                thirdAdBean.registerViewForInteraction(
                    rootView,
                    object : NativeResponse.AdInteractionListener {
                        override fun onAdClick() {
                            mBBADListener?.onADClick()
                        }

                        override fun onAdUnionClick() {
                        }

                        override fun onADExposed() {
                            mBBADListener?.onADExposure()
                        }

                        override fun onADExposureFailed(i: Int) {
                        }

                        override fun onADStatusChanged() {
                        }
                    })
            }

            override fun onThridHandleClick(view: View) {
                // Clicks made in host views reach the SDK through here, which goes with
                // isNeedRealizeClickByBB being set to true below.
                thirdAdBean.handleClick(view, true)
            }

            override fun destroy() {
            }

        }
        response.initData(adConfigItemBean)
        // Uses this plugin's own ad tip image.
        response.adTipResId = R.mipmap.plugin_baidumobads_ad_tip
        // 标题
        response.title = thirdAdBean.title
        // 描述
        response.describe = thirdAdBean.desc
        // 图片
        response.imageUrl = thirdAdBean.imageUrl
        // icon
        response.iconUrl = thirdAdBean.iconUrl
        // 是否下载
        response.isDownloadApp = thirdAdBean.isNeedDownloadApp
        // 需要自己处理点击
        response.isNeedRealizeClickByBB = true
        return response
    }

}
