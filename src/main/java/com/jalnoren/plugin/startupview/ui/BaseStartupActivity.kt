/*
 * Hosts the startup screen. A lazily created SecondStartupSystem builds the startup view, and
 * initView adds it to the parentFl container. When StartupAdHelper reports ad media, the view is
 * shown at once. Otherwise it is shown only after the open-screen ad preload reports success or
 * failure. Lifecycle callbacks hide, reset and release the view, and fold changes are passed on to
 * it.
 */
package com.jalnoren.plugin.startupview.ui

import android.view.View
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.hotloading.SecondStartupSystem
import com.jalnoren.plugin.startupview.hotloading.StartupAdHelper
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * Describe : 启动页Activity(插件)
 */
open class BaseStartupActivity : BaseAppActivity() {

    private val tag = "StartupActivity_TAG"

    /**
     * Its callback finishes this activity, so the startup system decides when the screen closes.
     */
    private val presenterLazy: SecondStartupSystem? by lazy {
        SecondStartupSystem {
            finish()
        }
    }

    /**
     * A lookup cache keyed by view id, created on first use and emptied by clearViewCache. The
     * subclasses override both methods to use their own maps instead.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun initContentView(): View {
        return View.inflate(this, R.layout.activity_start_up, null)
    }

    override fun initView() {
        presenter?.let {p->
            StartupAdHelper.loadAdData()
            p.initView(this)
            (findViewCached(R.id.parentFl) as AutoFrameLayout).addView(p.startupView)
            if (StartupAdHelper.isAdMedia()) {
                p.showView()
            } else {
                // AdPollingListener shows the view on either result, so the startup screen still
                // appears when preloading fails.
                AdManagerPao.preloadOpenScreen(AdPollingListener(p), 2)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        presenter?.let {
            it.releaseScreen()
        }
    }

    /**
     * 当手机折叠屏发生切换时，通知启动页
     *
     * @param isChangeToPad 是否切换到pad模式
     */
    override fun onFoldChange(isChangeToPad: Boolean) {
        presenter?.notifyStartupView(isChangeToPad)
    }


    /**
     * 启动界面不横竖屏适配
     */
    override fun setScreenRotation() {
    }

    override fun isAdaptFold(): Boolean {
        return true
    }


    override fun onPause() {
        super.onPause()

        presenter?.let {
            it.hideStartupView()
        }

        RxBus.get().post("MAGIC_VIEW_IS_JUMP_ACTIVITY_LIFECYCLE", false)
    }

    override fun onResume() {
        super.onResume()

        presenter?.let {
            it.resetView()
        }
    }


    /**
     * 预加载开屏广告监听器
     */
    class AdPollingListener(private val startupSystem: SecondStartupSystem) : IADPollingRequestListener {

        override fun onFail() {
            // Both results reload the ad data and then show the view, posted as a task through
            // UIUtil.postTaskSafely.
            UIUtil.postTaskSafely(Runnable {
                //预加载失败，显示启动页
                StartupAdHelper.loadAdData()
                startupSystem.showView()
            })
        }

        override fun onSucceed(response: BBADResponse) {
            UIUtil.postTaskSafely(Runnable {
                //预加载完毕后，显示启动页
                StartupAdHelper.loadAdData()
                startupSystem.showView()
            })
        }
    }

    private val presenter: SecondStartupSystem?
        get() = presenterLazy


    open fun findViewCached(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null counts as a miss, so an id with no view triggers findViewById again on
        // every call.
        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    open fun clearViewCache() {
        if (viewCache != null)
            viewCache!!.clear()
    }

}
