/*
 * Shows a screen of ways out of a banner ad and records an analytics event when it appears and on
 * each button tap. Every path ends in finish(). The close button just finishes. The underlined
 * text sets RESULT_OK first, so a caller can tell it apart from a plain close. The VIP button
 * shrinks while pressed, and on release starts a paid verification handled by VipVerifyListener.
 */
package com.jalnoren.plugin.admanager.logic.banner

import android.app.Activity
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.admanager.R
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ClickUtils
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import kotlinx.android.synthetic.main.activity_close_banner.*

/**
 * 描述：关闭广告引导页界面
 */
class CloseBannerActivity : BaseAppActivity() {

    override fun initContentView(): View? {
        return View.inflate(this, R.layout.activity_close_banner, null)
    }

    override fun initView() {
        // 记录关闭广告引导页界面的出现
        AnalysisManager.recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "弹窗曝光")

        // 关闭点击事件
        closeFl.setOnClickListener {
            // The fast-double-click guard drops repeated taps, so the event is recorded and
            // finish() is called only once.
            if (ClickUtils.isFastDoubleClick(closeFl)) return@setOnClickListener
            AnalysisManager.recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "关闭点击")
            finish()
        }

        // 控制VIP按钮的背景颜色，圆角53
        ShapeBuilder
            .create()
            .solid(R.color.close_banner_vip_btn_bg)
            .radius(53F)
            .build(vipLL)

        // VIP按钮，点击
        vipLL.setOnTouchListener(object : View.OnTouchListener {
            // Returning true for ACTION_DOWN makes the view keep receiving the rest of the
            // gesture, and ACTION_UP then serves as the click.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // 触摸状态
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 按下
                        v.scaleX = 0.9f
                        v.scaleY = 0.9f
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // 取消
                        v.scaleX = 1f
                        v.scaleY = 1f
                    }
                    MotionEvent.ACTION_UP -> {
                        // 抬起
                        v.scaleX = 1f
                        v.scaleY = 1f
                        // The scale is restored before this check, so a rejected fast tap still
                        // returns to normal size, and returning false skips the verification.
                        if (ClickUtils.isFastDoubleClick(vipLL)) return false
                        AnalysisManager.recordEvent(
                            "cc5d2f7ec6804f36b7c6f7bceb5c9f74",
                            "VIP免广告点击"
                        )

                        // 跳转VIP验证界面
                        VerifyPao.showVerify(
                            7, 8410, "付费去广告",
                            requestedOrientation, VipVerifyListener()
                        )
                        // The activity closes without waiting for verification, and the listener
                        // handles the outcome separately.
                        finish()
                    }
                }

                // ACTION_MOVE and any other action fall through here and are consumed too.
                return true
            }
        })

        // 不喜欢广告，点击
        closeBannerTv.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
        }
        closeBannerTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(closeBannerTv)) return@setOnClickListener
            AnalysisManager.recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "关闭广告点击")
            // Only this exit sets a result; the close and VIP paths finish without one, which
            // Android reports as RESULT_CANCELED.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun setScreenRotation() {

    }

} // end of class CloseBannerActivity
