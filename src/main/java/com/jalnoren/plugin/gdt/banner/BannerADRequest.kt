/*
 * Loads a banner ad from the Tencent GDT SDK and hands it back through the plugin's own listener
 * types. requestDetail reports the request, builds a UnifiedBannerView on the current activity
 * with a listener that relays SDK callbacks, turns off refresh and starts loading. On receipt,
 * createResponse wraps the view in a BBADResponse for the request listener; showing it adds the
 * view to a layout, and destroying it releases the view. The responses read the shared bannerView
 * field each time they are called, so a later requestDetail changes which view earlier responses
 * add or destroy.
 */
package com.jalnoren.plugin.gdt.banner

import android.view.View
import android.view.ViewGroup

import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBBaseADRequest
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.BBLogUtil
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

/**
 * 描述：广点通 Banner 广告请求
 */
class BannerADRequest(
    adConfigItemBean: AdConfigItemBean,
    bbADRequestListener: BBADRequestListener,
    mBBADListener: BBADBannerListener
) : BBBaseADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {
    /**
     * Null until requestDetail runs; assigned before loadAD so that the responses created on
     * receipt find the view.
     */
    var bannerView: UnifiedBannerView? = null

    /**
     * Private copies of the constructor arguments, which the anonymous callbacks below use; the
     * same objects are also passed to the base class.
     */
    private val adConfigItem: AdConfigItemBean = adConfigItemBean
    private val requestListener: BBADRequestListener = bbADRequestListener
    private val bannerListener: BBADBannerListener = mBBADListener

    /**
     * 初始化 Banner 配置（空实现）
     */
    override fun initConfig() = Unit

    /**
     * 请求 Banner 广告的详细方法
     * 包含广告请求、广告监听以及广告加载的具体逻辑
     */
    override fun requestDetail() {
        // Reported before the view is built, so the listener sees the request start even if
        // loading later fails.
        bannerListener.onADRequest()
        val adListener = object : UnifiedBannerADListener {
            /**
             * 广告曝光时的回调
             */
            override fun onADExposure() {
                bannerListener.onADExposure()
            }

            /**
             * 广告数据加载成功的回调
             */
            override fun onADReceive() {
                // Each receive callback builds and sends a new response object.
                requestListener.onADRequestSucceed(createResponse())
            }

            override fun onADCloseOverlay() = Unit

            /**
             * 监听广告的关闭
             */
            override fun onADClosed() {
                BBLogUtil.d(bannerListener.adTag, "onADClosed")
                bannerListener.onADDismiss()
            }

            /**
             * 广告的点击事件
             */
            override fun onADClicked() {
                bannerListener.onADClick()
            }

            override fun onADLeftApplication() = Unit

            override fun onADOpenOverlay() = Unit

            /**
             * 广告加载失败
             */
            override fun onNoAD(error: AdError?) {
                // With a null error, the string template gives the text "null" for the code, and
                // the message is null.
                requestListener.onADRequestFail(getLoadFailPackageMsg("${error?.errorCode}", error?.errorMsg).toString())
            }
        }
        // 生成 BannerView
        bannerView = UnifiedBannerView(App.get().curAct, adConfigItem.adAppId, adConfigItem.adUnitId, adListener)
        // 设置刷新间隔为 0
        bannerView?.setRefresh(0)
        // 加载广告
        bannerView?.loadAD()
    }

    /**
     * 创建 Banner 广告响应对象
     * 定义广告的具体显示、点击和销毁逻辑
     *
     * @return BBADResponse Banner 广告响应对象
     */
    private fun createResponse(): BBADResponse {
        val response: BBADResponse = object : BBADResponse() {
            override fun onThridHandleClick(view: View) = Unit

            /**
             * 广告的显示方法，将 banner 加入根布局
             */
            override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
                // Adds the shared view itself, not a copy, so it must have no parent yet; Android
                // throws if it is added to a second layout. clickViews is ignored.
                rootView.addView(bannerView)
            }

            /**
             * 广告的销毁方法
             */
            override fun destroy() {
                // Destroys whatever view the field holds at the time of the call.
                bannerView?.destroy()
            }
        }
        // Fills the response from the config item before it is handed to the request listener.
        response.initData(adConfigItem)
        return response
    }
}
