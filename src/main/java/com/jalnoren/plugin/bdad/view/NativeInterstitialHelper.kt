/*
 * Presents Baidu native interstitial ads in one of two ways. showAd inflates an image-and-title
 * layout into a supplied container, registers that container with the SDK for exposure tracking,
 * and makes the whole container clickable. launchActivity instead stores its arguments in this
 * singleton's fields and then starts NativeInterstitialActivity. Exposure and click are reported
 * to IInterstitialCallback under the fixed tag "Baidu_Interstitial_Native".
 */
package com.jalnoren.plugin.bdad.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.bdad.R
import com.jalnoren.plugin.bdad.activity.NativeInterstitialActivity
import com.jalnoren.utils.UIUtil
import com.baidu.mobads.sdk.api.NativeResponse
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 原生插屏
 */
object NativeInterstitialHelper {
    /**
     * These three fields are written only by launchActivity and hold just the latest call's
     * values, so a second launch overwrites the first.
     */
    var response: NativeResponse? = null
    var callback: IInterstitialCallback? = null
    var itemConfig: AdConfigItemBean? = null
    fun showAd(
        data: NativeResponse,
        rootView: ViewGroup, callback: IInterstitialCallback
    ) {
        val adView = View.inflate(App.get(), R.layout.plugin_baidumobads_layout_native_interstitial, null)
        val ivAd = adView.findViewById<ImageView>(R.id.iv_ad)
        // When the image URL is null or empty, no load is attempted and the image view stays as
        // inflated.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            ImageLoaderManager.getInstance().loadImage(ivAd, data.getImageUrl())
        }
        val tvTitle = adView.findViewById<TextView>(R.id.tv_title)
        tvTitle.setText(data.getTitle())
        LayoutUtil.adapterView4RL(tvTitle, 0f, 70f)
        LayoutUtil.adapterTextSize(tvTitle, 34)
        // A width and height of -1 are MATCH_PARENT, so the ad layout fills the container.
        rootView.addView(adView, -1, -1)
        // The SDK registration and the click listener both target rootView, not adView, so the
        // whole container is tracked and clickable.
        data.registerViewForInteraction(rootView, InterstitialExposureListener(callback))
        rootView.setOnClickListener(InterstitialClickListener(data, rootView, callback))
    }

    fun launchActivity(
        data: NativeResponse,
        itemBean: AdConfigItemBean, callback: IInterstitialCallback
    ) {
        NativeInterstitialHelper.response = data
        itemConfig = itemBean
        NativeInterstitialHelper.callback = callback
        val intent = Intent(App.get(), NativeInterstitialActivity::class.java)
        // The intent is built from the application context, and starting an activity from outside
        // an activity needs FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        UIUtil.startActivityForResult(intent)
    }


    /**
     * Reacts only to exposure. Clicks are reported by InterstitialClickListener, and the SDK's
     * other callbacks are ignored.
     */
    private class InterstitialExposureListener(private val callback: IInterstitialCallback) :
        NativeResponse.AdInteractionListener {
        override fun onAdClick() {}
        override fun onAdUnionClick() {}
        override fun onADExposed() {
            UIUtil.runOnUiThread(object : Runnable {
                override fun run() {
                    // The show callback is posted through UIUtil.runOnUiThread instead of being
                    // called directly.
                    callback.sendShowCb("Baidu_Interstitial_Native", "")
                }
            })
        }

        override fun onADExposureFailed(i: Int) {}
        override fun onADStatusChanged() {}
    }

    private class InterstitialClickListener(
        private val response: NativeResponse,
        private val group: ViewGroup, private val callback: IInterstitialCallback
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The SDK processes the click first, and only then is the click callback sent.
            response.handleClick(group, true)
            callback.sendClickCb("Baidu_Interstitial_Native", "")
        }


    }
}
