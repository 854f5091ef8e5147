/*
 * Builds the exit screen's native ad view in code: a full-size cropped picture, a title along the
 * bottom and an ad mark at the top right. The ad response must be given through setData before
 * show(). show() fills the views, registers the view with the ad SDK and wires click handling, and
 * it does nothing without data. Exposure and click are both forwarded to the shutdown callback
 * under exitAppNativeKey.
 */
package com.jalnoren.plugin.bdad.view

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.mobads.sdk.api.NativeResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.bean.AdShutdownBean
import com.jalnoren.interfaces.IShutdownAdCallback
import com.jalnoren.plugin.bdad.BaiduAdKeys
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.core.image.ImageLoaderManager

/**
 * 退出页原生广告：大图、标题与广告角标；曝光、点击经回调上报
 */
class NativeShutdownView(context: Context) : RelativeLayout(context) {

    var adConfigItemBean: AdConfigItemBean? = null
    var iShutdownAdCallback: IShutdownAdCallback? = null
    private var data: NativeResponse? = null

    private val ivAd = ImageView(context)
    private val tvTitle = TextView(context)
    private val ivAdTip = ImageView(context)

    init {
        ivAd.scaleType = ImageView.ScaleType.CENTER_CROP
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; children added later draw on top of the
        // picture.
        addView(ivAd, LayoutParams(-1, -1))
        addView(tvTitle, LayoutParams(-1, -2).apply { addRule(ALIGN_PARENT_BOTTOM) })
        addView(ivAdTip, LayoutParams(-2, -2).apply { addRule(ALIGN_PARENT_RIGHT) })
    }

    fun setData(data: NativeResponse) {
        this.data = data
    }

    /**
     * 显示广告内容并注册曝光与点击
     */
    fun show() {
        val ad = data ?: return
        if (!TextUtils.isEmpty(ad.imageUrl)) {
            ImageLoaderManager.getInstance().loadImage(ivAd, ad.imageUrl)
        }
        // Falls back to the description when the title is empty.
        tvTitle.text = if (TextUtils.isEmpty(ad.title)) ad.desc else ad.title
        // logoType comes from the optional config, so a null config passes null to showAdTip.
        BusinessAdUtil.showAdTip("2", adConfigItemBean?.logoType, ivAdTip)
        ad.registerViewForInteraction(this, object : NativeResponse.AdInteractionListener {
            override fun onAdClick() {}
            override fun onAdUnionClick() {}
            override fun onADExposed() {
                // Posted to the UI thread so the callback runs there, whichever thread delivers
                // the exposure.
                UIUtil.runOnUiThread { iShutdownAdCallback?.sendShowCb(BaiduAdKeys.exitAppNativeKey, "") }
            }

            override fun onADExposureFailed(i: Int) {}
            override fun onADStatusChanged() {}
        })
        // The click goes to the SDK first and is then reported here, since the listener's
        // onAdClick stays empty.
        setOnClickListener {
            ad.handleClick(this, true)
            iShutdownAdCallback?.sendClickCb(BaiduAdKeys.exitAppNativeKey, "")
        }
    }

    fun getShutdownData(): AdShutdownBean {
        // Wraps this view as the shutdown data; whoever receives it displays the view itself.
        return AdShutdownBean().apply { adView = this@NativeShutdownView }
    }
}
