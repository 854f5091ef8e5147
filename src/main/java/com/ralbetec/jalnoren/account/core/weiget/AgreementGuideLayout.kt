/*
 * Stays hidden until the login page calls startShowAnimotion with the checkbox, then shifts its
 * tip sideways to line up with it. startBreathAnimation pulses the tip, and stopShowAnimotion
 * stops the pulse and hides the layout. setType only recolors the tip and can be called at any
 * time.
 */
package com.ralbetec.jalnoren.account.core.weiget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 协议未勾选时的引导：在勾选框旁显示“请先勾选同意协议”，登录被拦下时放大缩小一次提醒
 */
class AgreementGuideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val tipView = TextView(context).also {
        it.text = "请先勾选同意协议"
        it.setPadding(16, 8, 16, 8)
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    init {
        setType(1)
        visibility = View.GONE
    }

    /**
     * 样式：各登录页的引导颜色（1 普通、2 个人中心、4 支付、6 会员、8 首页）
     */
    fun setType(type: Int) {
        // Unlisted types, including 1, get the else pair. The background is a string parsed into a
        // color below; the text color is already an int.
        val (background, text) = when (type) {
            2 -> "#FF5A8DEE" to Color.WHITE
            4 -> "#FFFFFFFF" to Color.parseColor("#FFFF6B3D")
            6 -> "#FFF7C575" to Color.parseColor("#FF5A3A00")
            8 -> "#FF6677A5" to Color.WHITE
            else -> "#CC000000" to Color.WHITE
        }
        tipView.setBackgroundColor(Color.parseColor(background))
        tipView.setTextColor(text)
    }

    /** 在勾选框上方显示引导 */
    fun startShowAnimotion(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val own = IntArray(2)
        getLocationInWindow(own)
        // Both positions are window coordinates, so their difference is the anchor's offset inside
        // this layout. Example: anchor at 200 and layout at 50 move the tip 150 px right. Only X
        // is aligned.
        tipView.translationX = (location[0] - own[0]).toFloat()
        visibility = View.VISIBLE
    }

    fun stopShowAnimotion() {
        tipView.clearAnimation()
        visibility = View.GONE
    }

    /** 放大再缩回，提醒先勾选协议 */
    fun startBreathAnimation() {
        visibility = View.VISIBLE
        // Scales around the tip's center up to 115%. With repeatCount 1 and REVERSE it plays out
        // and back once, 600 ms in all.
        val animation = ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 300
        animation.repeatCount = 1
        animation.repeatMode = Animation.REVERSE
        tipView.startAnimation(animation)
    }
}
