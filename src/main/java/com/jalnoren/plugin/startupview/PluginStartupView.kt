/*
 * Registers the start-up module and manages the cold-start overlay. When the home page is created,
 * it loads ad data, adds a full-screen FrameLayout over the main activity's content and hosts
 * MainStartupSystem's view in it. The system's end callback removes that layer and releases the
 * system, and a non-null mainSystem marks the overlay as live. Home-page pause and resume go to
 * the overlay; app background and foreground go to HotLoadingLogic.
 */
package com.jalnoren.plugin.startupview

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.plugin.startupview.hotloading.HotLoadingLogic
import com.jalnoren.plugin.startupview.hotloading.MainStartupSystem
import com.jalnoren.plugin.startupview.hotloading.StartupAdHelper
import com.jalnoren.plugin.startupview.ui.BaseStartupActivity
import com.jalnoren.plugin.startupview.ui.LandscapeStartupActivity
import com.jalnoren.plugin.startupview.ui.PortraitStartupActivity
import com.jalnoren.plugins.interfaces.IStartupView

/**
 * The start-up screen plugin ("StartupView", the name that StartupViewPao asks for). On a cold
 * start it lays the start-up screen (MainStartupSystem: the self-ad media or the logo, the
 * copyright line, skip and countdown) over the home page until it ends; when the app goes to the
 * background and comes back, HotLoadingLogic decides by the time away whether the start-up
 * activity (SecondStartupSystem) shows, after refreshing the home page's data or not.
 */
class PluginStartupView(context: Context) : AppModule<IStartupView>(context), IStartupView {

    private var mainSystem: MainStartupSystem? = null

    override fun getModuleName(): String = "StartupView"

    override fun desc(): String = "启动页"

    override fun getModuleImpl(): IStartupView = this

    override fun onApplicationCreate() {
        super.onApplicationCreate()
        HotLoadingLogic.registerDebugPage()
    }

    override fun onHomePageCreate() {
        val main = App.get().mainActivity ?: return
        StartupAdHelper.loadAdData()
        val root = FrameLayout(main)
        // addContentView stacks the layer above the existing content, so the start-up view covers
        // the home page.
        main.addContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val system = MainStartupSystem {
            (root.parent as? ViewGroup)?.removeView(root)
            // Reads mainSystem when it runs, then clears it, so isShowNineLogoView turns false
            // once the overlay ends.
            mainSystem?.releaseScreen()
            mainSystem = null
        }
        // Stored before initView and showView, so the end callback and the pause and resume
        // forwards can find it.
        mainSystem = system
        system.initView(main)
        root.addView(system.startupView)
        system.showView()
    }

    override fun onHomePagePause() {
        mainSystem?.hideStartupView()
    }

    override fun onHomePageResume() {
        mainSystem?.resetView()
    }

    override fun onAppBackground() {
        HotLoadingLogic.recordBackgroundTime()
    }

    override fun onAppForeground() {
        HotLoadingLogic.checkHotLoading()
    }

    /**
     * True while the overlay lives or while a start-up activity is the current one.
     */
    override fun isShowNineLogoView(): Boolean = mainSystem != null || App.get().curAct is BaseStartupActivity

    override fun showStartupActivity() {
        val current = App.get().curAct ?: return
        // Screen orientation picks the activity class; nothing starts when there is no current
        // activity.
        val page = if (App.get().isScreenVertical) PortraitStartupActivity::class.java else LandscapeStartupActivity::class.java
        current.startActivity(Intent(current, page))
    }
}
