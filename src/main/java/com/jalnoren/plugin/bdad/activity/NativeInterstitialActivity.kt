/*
 * Shows a Baidu native interstitial built from the response, config and callback that
 * NativeInterstitialHelper holds. initView fills in the image and title, registers the content
 * area with the SDK for exposure, and picks one of three matching title image and sound pairs at
 * random. A click on the ad hands off to the SDK and sets finishRequested, so the screen closes
 * when the user returns and onResume runs. Each finish sends the close callback and the "1" event
 * report. If the response, config or callback is missing, the activity finishes at once.
 */
package com.jalnoren.plugin.bdad.activity

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.bdad.BaiduAdKeys
import com.jalnoren.plugin.bdad.R
import com.jalnoren.plugin.bdad.view.NativeInterstitialHelper
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.UIUtil
import com.baidu.mobads.sdk.api.NativeResponse
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import kotlin.random.Random

/**
 * 原生插屛
 */
class NativeInterstitialActivity : BaseAppActivity() {

    /**
     * Read from the helper when the activity is constructed, so the helper must be filled before
     * the activity starts.
     */
    private val adConfig: AdConfigItemBean? = NativeInterstitialHelper.itemConfig
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set by an ad click; onResume checks it to close the screen after the user comes back.
     */
    private var finishRequested = false

    private val nativeResponse: NativeResponse? = NativeInterstitialHelper.response
    private val callback: IInterstitialCallback? = NativeInterstitialHelper.callback


    override fun finish() {
        // Runs on every exit path: the close button, missing data, and resume after a click.
        callback?.sendCloseCb(BaiduAdKeys.interstitialNativeKey, "")
        //友盟广告事件上报
        callback?.sendUmAdKey(BaiduAdKeys.interstitialNativeKey, "1")
        super.finish()
    }

    override fun initContentView(): View {
        return View.inflate(this, R.layout.plugin_baidumobads_native_interstitial_view, null)
    }

    override fun initView() {
        super.initView()
        if (nativeResponse != null && adConfig != null && callback != null) {
            //显示大图
            if (!TextUtils.isEmpty(nativeResponse.imageUrl)) {
                val iv = findViewById<AutoRoundImageView>(R.id.iv_ad)
                // The image is loaded as a bitmap with an override size of 540x970.
                ImageLoaderManager.getInstance().loadImage(
                    iv,
                    nativeResponse.imageUrl,
                    ImageLoadConfig.Builder()
                        .setAsBitmap(true)
                        .setSize(ImageLoadConfig.OverrideSize(540, 970)).build()
                )
            }
            //顯示標題
            val title: String = if (TextUtils.isEmpty(nativeResponse.title)) {
                // Uses whichever of title and desc is non-empty. If both are set, the longer wins.
                // For example, title length 8 and desc length 20 gives desc, and equal lengths
                // also give desc.
                nativeResponse.desc
            } else if (TextUtils.isEmpty(nativeResponse.desc)) {
                nativeResponse.title
            } else {
                //选择content和 title长的那个显示
                if (nativeResponse.title.length > nativeResponse.desc.length) {
                    nativeResponse.title
                } else {
                    nativeResponse.desc
                }
            }
            findViewById<AutoTextView>(R.id.tv_title).setText(title)

            // 为广告区域容器注册交互监听
            nativeResponse.registerViewForInteraction(
                findViewById<AutoRelativeLayout>(R.id.rl_ad_content),
                object : NativeResponse.AdInteractionListener {
                    override fun onAdUnionClick() {
                    }

                    override fun onAdClick() {
                    }

                    // The exposure callback is moved to the UI thread before the show callback is
                    // sent.
                    override fun onADExposed() {
                        UIUtil.runOnUiThread {
                            callback.sendShowCb(BaiduAdKeys.interstitialNativeKey, "")
                        }
                    }

                    override fun onADExposureFailed(errorCode: Int) {
                    }

                    override fun onADStatusChanged() {
                    }
                })
            //选择标题 和 声音
            val rand = Random.nextInt(0, 3)
            findViewById<ImageView>(R.id.iv_title).setImageResource(getTitleImageRes(rand))
            //播放音效
            mediaPlayer = MediaPlayer.create(this, getTitleAudioRes(rand))
            mediaPlayer!!.start()
            //监听广告位点击
            findViewById<AutoRelativeLayout>(R.id.rl_ad_content).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    // Sound stops before the SDK handles the click. The activity does not finish
                    // here; finishRequested closes it on resume.
                    mediaPlayer?.stop()
                    nativeResponse.handleClick(
                        findViewById<AutoRelativeLayout>(
                            R.id.rl_ad_content
                        ), true
                    )
                    callback.sendClickCb(BaiduAdKeys.interstitialNativeKey, "")
                    finishRequested = true
                }
            })
            //关闭按钮 主动关闭
            findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
            //ADTIP
            BusinessAdUtil.showAdTip(
                "2",
                adConfig.logoType,
                findViewById<ImageView>(R.id.iv_ad_tip)
            )
        } else {
            // Missing helper data closes the screen immediately, and the close callbacks still
            // fire through finish.
            finish()
        }
    }

    /**
     * Maps 0 to 2 to the three sound clips; any other value falls back to the first clip, as
     * getTitleImageRes does for images.
     */
    private fun getTitleAudioRes(rand: Int): Int {
        return if (rand == 0) {
            R.raw.ad_manager_interstitial_native_title_1
        } else if (rand == 1) {
            R.raw.ad_manager_interstitial_native_title_2
        } else if (rand == 2) {
            R.raw.ad_manager_interstitial_native_title_3
        } else {
            R.raw.ad_manager_interstitial_native_title_1
        }
    }

    private fun getTitleImageRes(rand: Int): Int {
        return if (rand == 0) {
            R.mipmap.ad_manager_interstitial_native_title_1
        } else if (rand == 1) {
            R.mipmap.ad_manager_interstitial_native_title_2
        } else if (rand == 2) {
            R.mipmap.ad_manager_interstitial_native_title_3
        } else {
            R.mipmap.ad_manager_interstitial_native_title_1
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is stopped rather than paused and is not restarted in onResume.
        mediaPlayer?.stop()
    }

    override fun onResume() {
        super.onResume()
        if (finishRequested) {
            finish()
        }
    }

    override fun onDestroy() {
        // The player is released and cleared so no later call touches a released instance.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

}
