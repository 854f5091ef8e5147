/*
 * Modal "confirming payment result" dialog that shows a countdown and an SVGA loading animation,
 * then closes itself. show() starts the timer and the animation; each tick posts a text update
 * with the seconds left, and the finish callback posts dismiss(). dismiss() releases the timer and
 * stops the animation before closing, and the next show() builds a new timer.
 */
package com.jalnoren.plugin.payview.dialog

import android.content.Context
import android.os.Bundle
import android.text.Html
import com.jalnoren.plugin.payview.R
import com.jalnoren.utils.CountTimeHelp
import com.jalnoren.utils.UIUtil
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * @describe:支付结果确认中弹框
 */
class QrcodeConfirmLoadingDialog(context: Context) : BaseDialog(context, R.style.Common_Dialog) {
    /**
     * Created lazily in startCountdown and set back to null in dismiss, so each show after a
     * dismiss gets a fresh timer.
     */
    private var countTimer: CountTimeHelp? = null
    private val svgaPath = "payview/pay_qrcode_confirm_loading.svga"
    /**
     * Countdown length in milliseconds, five seconds.
     */
    private val duration = 5000L


    /**
     * 开始定时器
     */
    private fun startCountdown() {
        if (countTimer == null) {
            countTimer = CountTimeHelp.newCountDownHelp(duration)
        }
        // The max time is set again even on a reused timer, so a repeated call restarts from the
        // full five seconds.
        countTimer?.setMaxCountTime(duration)
        countTimer?.setOnCountListener(object : CountTimeHelp.OnCountListener {
            override fun onCount(time: Long, hour: Long, minute: Long, seconds: Float) {
                UIUtil.postTaskSafely(object : Runnable {
                    override fun run() {
                        // seconds is truncated by toInt, so 3.7 seconds left shows as 3, wrapped
                        // in a red font tag.
                        findViewById<AutoTextView>(R.id.tvMsg).text =
                            Html.fromHtml("确认支付结果中，请稍后...(<font color=#FF5353>${seconds.toInt()}</font>)")
                    }
                })
            }

            override fun onFinish() {
                UIUtil.postTaskSafely(object : Runnable {
                    override fun run() {
                        dismiss()
                    }
                })
            }
        })
        countTimer?.start()
    }

    /**
     * The timer is destroyed and cleared before super.dismiss; this runs both when the countdown
     * finishes and when callers close the dialog.
     */
    override fun dismiss() {
        countTimer?.destory()
        countTimer = null
        stopSvga()
        super.dismiss()
    }

    /**
     * The layout is set here, and onCreate runs on the first show; show calls super.show before
     * startCountdown and startSvga, so the text and SVGA views exist when they are looked up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_qrcode_confirm_loading)
    }

    override fun show() {
        super.show()
        startCountdown()
        startSvga()
    }

    override fun onBackPressed() {
    }

    /**
     * 启动svga动画
     */
    fun startSvga() {
        // The SVGA file is read from the given asset path, and the view is only filled in
        // onComplete; onError does nothing, so a failed parse leaves the view without an
        // animation.
        val parser = SVGAParser(context)
        parser.parse(svgaPath, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                videoItem.isAntiAlias = true // 设置抗锯齿模式
                findViewById<SVGAImageView>(R.id.loadingSvg).apply {
                    this.videoItem = videoItem
                    startAnimation()
                }
            }

            override fun onError() {
            }
        }, true)
    }

    /**
     * 停止svga动画
     */
    fun stopSvga() {
        findViewById<SVGAImageView>(R.id.loadingSvg).apply {
            stopAnimation()
        }
    }
}
