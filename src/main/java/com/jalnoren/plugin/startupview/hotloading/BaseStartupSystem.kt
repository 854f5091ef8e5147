/*
 * Drives a splash screen: it builds a video or image StartupView, forwards lifecycle calls to it,
 * and acts as the splash ad listener that reports the close back to its owner. initView must run
 * first. It posts its work to the UI thread, so the view exists only once that task has run. Until
 * then showView, hideStartupView, resetView and notifyStartupView act on the previous view, or do
 * nothing if there is none. onADDismiss runs closeListen at most once per initView, guarded by
 * isAlreadyShowEnd. Subclasses supply their own system type and add extra release steps.
 */
package com.jalnoren.plugin.startupview.hotloading

import android.content.Context
import com.jalnoren.ad.BBADSplashActionListener
import com.jalnoren.app.App
import com.jalnoren.bean.ADMaterialType
import com.jalnoren.plugin.startupview.widget.StartupImageView
import com.jalnoren.plugin.startupview.widget.StartupVideoView
import com.jalnoren.plugin.startupview.widget.StartupView
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.UIUtil

/**
 * 描述：开屏系统基类
 */
open class BaseStartupSystem(
    private val closeListen: () -> Unit,
) : BBADSplashActionListener() {

    var startupView: StartupView? = null // 开屏View

    var showFlag = false // 展示flag
    var isAlreadyShowEnd = false // false表示未进入过关屏，true表示进入过关屏
    /**
     * Read only through the base getSystemType; both subclasses in this package override the
     * getter and setter with a field of their own.
     */
    private var systemType: Int = 1

    open fun getSystemType(): Int {
        return systemType
    }

    open fun setSystemType(systemType: Int) {
        this.systemType = systemType
    }

    /**
     * 手动关屏
     */
    open fun releaseScreen() {
        // Finishes the current view before asking AdManagerPao to release the open-screen ad; with
        // no view, only the release runs.
        startupView?.onFinishAd()
        AdManagerPao.releaseOpenScreen()
    }

    /**
     * 临时隐藏开屏（不需要关屏处理）
     */
    open fun hideStartupView() {
        startupView?.onPause()
    }

    /**
     * 刷新开屏页
     */
    fun resetView() {
        startupView?.onResume()
    }


    override fun onADError(msg: String?) {
    }

    override fun onADClick() {}

    override fun onADPass() {}

    override fun onADDismiss() {
        BBLogUtil.startupFlow("BaseStartupSystem#onADDismiss，开始, isAlreadyShowEnd: $isAlreadyShowEnd")
        // The flag makes closeListen run at most once, even if dismiss is reported twice, until
        // initView clears the flag again.
        if (!isAlreadyShowEnd) {
            BBLogUtil.startupFlow("BaseStartupSystem#onADDismiss，成功")
            isAlreadyShowEnd = true
            closeListen()
        }
    }

    /**
     * 展示View
     * */
    open fun showView() {
        startupView?.onLoad()
    }

    /**
     * 初始化View
     * @param context Context
     */
    fun initView(context: Context) {
        UIUtil.postTaskSafely {
            // 关屏标识
            isAlreadyShowEnd = false
            var isVideo = false
            if (BusinessAdUtil.isAd(StartupAdHelper.getAdMedia()?.adType)) {
                isVideo = StartupAdHelper.getMvMaterial()?.aDMaterialType == ADMaterialType.VIDEO
                // A vertical screen always gets the image view, even for video material.
                isVideo = isVideo && !App.get().isScreenVertical // 横屏才会播放视频开屏
            }

            if (isVideo) {
                //视频开屏
                startupView = StartupVideoView(context, getSystemType())
            } else {
                //图片开屏
                val imageView = StartupImageView(context, getSystemType())

                // 设置第三方广告创建成功监听
                imageView.showThirdPartAdAction = { adLayout ->
                    if (this == null) {
                        BBLogUtil.d("STARTUP_TAG", "initView#BaseStartupSystem 为空")
                    }else{
                        BBLogUtil.d("STARTUP_TAG", "initView#BaseStartupSystem 不为空")
                    }
                    AdManagerPao.showOpenScreen(adLayout, this)
                }
                startupView = imageView
            }
            // 设置关屏监听
            startupView?.setCloseListen(closeListen)
        }
    }

    /**
     *开屏显示（布局）
     * @param isReset Boolean
     */
    fun notifyStartupView(isReset: Boolean) {
        startupView?.onLayout()
    }
}
