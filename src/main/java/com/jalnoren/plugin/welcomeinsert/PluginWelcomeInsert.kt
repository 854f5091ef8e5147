/*
 * Shows a full-screen insert ad as a WelcomeInsertView added to the main activity's decor view.
 * showWelcomeInsert stops if the ad is already showing or not ready, then builds the view with
 * media from a lazily created AdMediaLoader and posts its insertion to the UI thread. The view's
 * finishAction records the open result and posts its removal. A fold change also removes it. The
 * showing flag is shared between these paths and changes only inside the posted tasks.
 */
package com.jalnoren.plugin.welcomeinsert

import android.content.Context
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugin.welcomeinsert.b.AdEventReporter
import com.jalnoren.plugin.welcomeinsert.d.AdMediaLoader
import com.jalnoren.plugin.welcomeinsert.widget.WelcomeInsertView
import com.jalnoren.plugins.interfaces.IWelcomeInsert
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil

/**
 * 全屏视频和图片插屏广告
 */
class PluginWelcomeInsert(context: Context?) : AppModule<IWelcomeInsert>(context), IWelcomeInsert {

    /**
     * Set only when a posted add or remove task finds the main activity window, not at the moment
     * show or remove is called.
     */
    private var showing = false
    /**
     * The loader is created on the first getWelcomeModel call and reused after that.
     */
    private val welcomeModelLazy = lazy { AdMediaLoader() }
    override fun desc() = AppModuleName.WelcomeInsert
    override fun getModuleName() = AppModuleName.WelcomeInsert
    override fun getModuleImpl(): IWelcomeInsert = this
    override fun isAdaptFold() = true

    // 全屏视频和图片插屏广告控件
    private var welcomeView: WelcomeInsertView? = null

    /**
     * 是否准备好获取广告
     */
    override fun isReady(): Boolean {
        // In auto-debug mode the module is never ready, so showWelcomeInsert does nothing.
        if (BBLogUtil.isAutoDebug()) {
            return false
        }
        val adMediaLoader = getWelcomeModel()
        // Each readiness check reloads the ad data before hasAdMedia is read.
        adMediaLoader.loadAdData()
        val hasAdMedia = adMediaLoader.hasAdMedia
        return hasAdMedia
    }

    /**
     * 是否正在显示
     */
    override fun isShowWelcomeInsert(): Boolean {
        return showing
    }

    /**
     * 折叠屏折叠或展开。
     */
    override fun onFoldChange(isChangeToPad: Boolean) {
        // Both fold directions simply take the ad off the screen.
        removeWelcomeInsert()
    }

    override fun onHomePagePause() {
        super.onHomePagePause()
        welcomeView?.enableCountdown()
    }

    override fun onHomePageResume() {
        super.onHomePageResume()
        welcomeView?.onCountdownEnd()
    }

    /**
     * 移除欢迎广告
     */
    override fun removeWelcomeInsert() {
        UIUtil.postTaskSafely {
            welcomeView?.apply {
                // If the activity or its window is null, nothing is removed and showing keeps its
                // value.
                App.get()?.mainActivity?.window?.let {
                    (it.decorView as ViewGroup).removeView(this)
                    this.destroyDrawingCache()
                    showing = false
                }
            }
        }
    }

    /**
     * 显示欢迎广告插屏
     */
    override fun showWelcomeInsert() {
        if (showing) {
            return
        }

        // isReady also runs loadAdData, so the adMedia read below comes from this load.
        if (!isReady()) {
            return
        }

        val activity = App.get().mainActivity
        WelcomeInsertView(activity).apply {
            // 广告数据
            mADMediaBean = getWelcomeModel().adMedia
            // 结束时调用
            finishAction = {
                mADMediaBean?.let {
                    // The open result uses the media captured when the view was built.
                    AdEventReporter.recordOpenResult(it)
                }
                removeWelcomeInsert()
            }
        }.apply {
            welcomeView = this

            addWelcomeView()
        }

        // Exposure is recorded right after the add is posted, before the posted task has inserted
        // the view.
        getWelcomeModel().adMedia?.let {
            AdEventReporter.recordExposure(it)
        }

    }

    /**
     * 添加广告到 ViewGroup
     */
    private fun addWelcomeView() {
        UIUtil.postTaskSafely {
            welcomeView?.apply {
                App.get()?.mainActivity?.window?.let {
                    (it.decorView as ViewGroup).addView(this)
                    showing = true
                }
            }
        }
    }

    /**
     * 获取欢迎页广告数据
     */
    private fun getWelcomeModel(): AdMediaLoader {
        return welcomeModelLazy.value
    }
}
