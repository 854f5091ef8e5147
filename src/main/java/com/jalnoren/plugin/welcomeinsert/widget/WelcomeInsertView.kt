/*
 * Shows a full-image insert ad and calls finishAction whenever the ad should close. Assigning
 * mADMediaBean drives everything: it hands the ad to the click handler, loads and sizes the local
 * image with Glide, then sets up the close control. Close type "1" counts down and closes by
 * itself, and enableCountdown and onCountdownEnd let the caller hold that close back and release
 * it later through the countingDown and countdownFinished flags. Detaching stops the countdown and
 * posts a finish event on RxBus.
 */
package com.jalnoren.plugin.welcomeinsert.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.plugin.welcomeinsert.R
import com.jalnoren.plugin.welcomeinsert.d.WelcomeInsertClick
import com.jalnoren.utils.BBLogUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.autolayout.extensions.widget.BBUISuperCloseView
import com.ralbetec.jalnoren.autolayout.extensions.widget.BBUISuperImageView
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * 描述：开屏插屏广告视图布局
 */
class WelcomeInsertView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoLinearLayout(mContext, mAttrs, mDefStyleAttr) {

    /**
     * Each assignment, even of the same bean, reloads the image and reruns the close setup; a null
     * bean reaches the click handler but skips both steps.
     */
    var mADMediaBean: ADMediaBean? = null
        set(adMediaBean) {
            field = adMediaBean
            clickLogic.adMedia = adMediaBean

            loadAdImage()
            configureCloseView()
        }

    /** 关闭窗口回调 */
    var finishAction: (() -> Unit)? = null

    /**
     * Set by enableCountdown and cleared by onCountdownEnd; while true, the countdown's end does
     * not close the window.
     */
    private var countingDown = false
    /**
     * Lets onCountdownEnd close a window whose close was held back after the countdown ended.
     */
    private var countdownFinished = false

    /**
     * Created on first use, the first assignment of mADMediaBean.
     */
    private val clickLogic by lazy { WelcomeInsertClick() }

    private lateinit var parentLayout: AutoConstraintLayout

    private lateinit var adImageView: BBUISuperImageView

    private var closeView: BBUISuperCloseView? = null

    init {
        // Inflating with this as root attaches the layout's children here, so the lookups below
        // search inside this view.
        val parent = View.inflate(mContext, R.layout.welcomeinsert_dialog, this)
        parentLayout = parent.findViewById(R.id.parentCl)
        adImageView = parent.findViewById(R.id.adIv)
        closeView = parent.findViewById(R.id.closeView)

        // Taps handled by the parentCl container close the window; taps on the ad image go to the
        // click handler once loadAdImage sets its listener.
        parentLayout.setOnClickListener {
            finishAction?.invoke()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping the countdown keeps its end action from calling finishAction after the view has
        // left the window.
        closeView?.stopCountTime()
        RxBus.get().post("StartWindowsLinksManger", "finish_welcome_insert_window")
    }

    /**
     * 配置关闭按钮
     */
    private fun configureCloseView() {
        val adMediaBean = mADMediaBean ?: return
        val closeView = closeView ?: return
        // Close types other than "1" and "2" leave the close view as inflated.
        when (adMediaBean.closeType) {
            //自动消失
            "1" -> {
                closeView.setCloseType(1)
                var offDurationTime = adMediaBean.offDuration.toInt()
                // A zero or negative duration falls back to 5, so this type always closes
                // automatically.
                if (offDurationTime <= 0) offDurationTime = 5
                closeView.setCountdownTime(offDurationTime)
                // The flag is set even when closing is held back, so after enableCountdown and the
                // countdown's end, a later onCountdownEnd closes at once.
                closeView.setCountdownOverAction {
                    if (!countingDown) {
                        finishAction?.invoke()
                    }
                    countdownFinished = true
                }
                closeView.startCountTime()
            }
            //直接关闭
            "2" -> {
                closeView.setCloseType(16)
                // Nothing closes by itself here; only a tap on the close view or the container
                // calls finishAction.
                closeView.setClickAction { finishAction?.invoke() }
            }
        }
    }

    /**
     * 暂停自动关闭：倒计时结束时不立即关闭窗口
     */
    fun enableCountdown() {
        val adMediaBean = mADMediaBean ?: return
        val closeView = closeView ?: return
        // Only close type "1" has a countdown to hold back; other types and a missing bean or
        // close view are ignored.
        when (adMediaBean.closeType) {
            "1" -> countingDown = true
        }
    }

    /**
     * 恢复自动关闭：若倒计时已经结束则关闭窗口
     */
    fun onCountdownEnd() {
        val adMediaBean = mADMediaBean ?: return
        val closeView = closeView ?: return
        when (adMediaBean.closeType) {
            "1" -> {
                countingDown = false
                // If the countdown is still running, only the flag is cleared and the countdown's
                // end action closes the window later.
                if (countdownFinished) finishAction?.invoke()
            }
        }
    }

    /**
     * 加载图片
     */
    private fun loadAdImage() {
        mADMediaBean?.let {
            // Requesting the original size makes intrinsicWidth and intrinsicHeight report the
            // source image's dimensions.
            val options = RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            Glide.with(mContext)
                    .load(it.localImagePath)
                    .apply(options)
                    .into(object : SimpleTarget<Drawable>() {
                        // The image and close view become visible only when the drawable arrives;
                        // the layout params are set before the drawable.
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            BBLogUtil.d(TAG, "onResourceReady 图片: ${resource.intrinsicWidth}*${resource.intrinsicHeight}")
                            val (width, height) = computeImageSize(resource.intrinsicWidth, resource.intrinsicHeight)
                            val mParams = adImageView.layoutParams
                            mParams.width = width
                            mParams.height = height
                            adImageView.setImageDrawable(resource)
                            adImageView.visibility = View.VISIBLE
                            closeView?.visibility = View.VISIBLE
                        }
                    })
            // These settings apply at once, before the load completes; type "2" and other values
            // keep the defaults.
            when (mADMediaBean?.imageType) {
                "1" -> {
                    adImageView.mBorderColor = Color.WHITE
                    adImageView.mBorderWidth = 14f
                    adImageView.mCornerRadius = 42f
                }
                "2" -> {

                }
            }
            adImageView.setOnClickListener { clickLogic.onClick() }
        }
    }

    /**
     * 获取图片宽高
     */
    private fun computeImageSize(drawableWidth: Int, drawableHeight: Int): Pair<Int, Int> {
        // The target box is 68% of the height unit and 77% of the width unit, truncated to Int.
        val PHONE_HEIGHT_PROPORTION = 0.68f//图片相对于屏幕高度的比例
        val PHONE_WIDTH_PROPORTION = 0.77f//图片相对于屏幕宽度的比例
        val mPhoneHeight = App.getPhoneConf().heightUnit
        val mPhoneWidth = App.getPhoneConf().widthUnit
        BBLogUtil.d(TAG, "onResourceReady 屏幕: $mPhoneHeight*$mPhoneWidth")
        var imageHeight = (PHONE_HEIGHT_PROPORTION * mPhoneHeight).toInt()//适配屏幕后的图片高度
        var imageWidth = (PHONE_WIDTH_PROPORTION * mPhoneWidth).toInt()//适配屏幕后的图片宽度
        //判断图片是方屏还是竖屏
        if (drawableWidth >= drawableHeight) {//方屏
            // Integer math, multiplying before dividing: with a 1920 by 1080 unit screen the box
            // is 1305 by 831, and a 1000 by 500 image gives w = 1305*500/1000 = 652, not above
            // 831, so imageWidth becomes 652 and imageHeight stays 1305.
            val w = imageHeight * drawableHeight / drawableWidth
            if (w > imageWidth) {//等比例适配后宽度超出了屏幕适配后的宽度，高度改为按照宽度适配
                imageHeight = imageWidth * drawableWidth / drawableHeight
            } else {//高度按照适配屏幕后的高度，宽度改为按照高度适配
                imageWidth = w
            }
        } else {//竖屏
            // For images taller than wide, h comes from the box width; if it exceeds the box
            // height, imageWidth is recomputed from imageHeight instead.
            val h = drawableWidth * imageWidth / drawableHeight
            if (h > imageHeight) {//等比例适配后高度超出了屏幕适配后的高度，宽度改为按照高度适配
                imageWidth = drawableHeight * imageHeight / drawableWidth
            } else {//宽度按照适配屏幕后的宽度，高度改为按照宽度适配
                imageHeight = h
            }
        }
        // LayoutUtil.getUnitSize runs only after fitting, so the ratios above are worked out in
        // the phone configuration units.
        imageHeight = LayoutUtil.getUnitSize(imageHeight).toInt()
        imageWidth = LayoutUtil.getUnitSize(imageWidth).toInt()
        BBLogUtil.d(TAG, "onResourceReady 计算图片最终: $imageHeight*$imageWidth")
        return Pair(imageHeight, imageWidth)
    }

    companion object {
        /**
         * Tag for the size logs written while the image loads.
         */
        const val TAG = "WelcomeInsertView_TAG"
    }

}
