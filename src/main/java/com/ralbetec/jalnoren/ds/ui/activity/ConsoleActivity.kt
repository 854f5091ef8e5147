/*
 * Builds a debug console screen with a column of buttons on the left, a list in the centre and a
 * panel in a right-hand drawer. onCreate applies a custom density, inflates the layout and fills
 * the left and centre parts. Each left button swaps the centre list's layout manager and data
 * together. Through IConsoleController, showWidgetGroup fills the right panel and opens its
 * drawer. The activity is registered with ConsoleControllerManager in onResume and set to null
 * there in onPause, and the density is restored in finish.
 */
package com.ralbetec.jalnoren.ds.ui.activity

import android.os.Bundle
import android.view.Gravity

import androidx.drawerlayout.widget.DrawerLayout

import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseActivity
import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.interfaces.IConsoleController
import com.ralbetec.jalnoren.ds.manager.ConsoleControllerManager
import com.ralbetec.jalnoren.ds.manager.CustomDensityManager
import com.ralbetec.jalnoren.ds.ui.widget.ConsoleCenterLayout
import com.ralbetec.jalnoren.ds.ui.widget.ConsoleLeftLayout
import com.ralbetec.jalnoren.ds.ui.widget.ConsoleRightLayout
import com.ralbetec.jalnoren.ds.ui.widget.ConsoleTopLayout
import com.ralbetec.jalnoren.ds.ui.widget.HomeDrawerLayout

/**
 * 描述：控制台
 */
class ConsoleActivity : BaseActivity(), IConsoleController {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so whatever it changes is already in place when the layout
        // is inflated.
        CustomDensityManager.setCustomDensity(this, application)
        setContentView(R.layout.ds_activity_console)
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        initLiftLayout()
        initCenterLayout()
        initRightLayout()
        // Asks homeDrawer to close with layoutTop as the drawer view, so the screen does not open
        // with that panel showing.
        findViewById<HomeDrawerLayout>(R.id.homeDrawer).closeDrawer(findViewById<ConsoleTopLayout>(R.id.layoutTop))
        // Sets the centre to the same state the first button gives: a linear layout showing the
        // app info list.
        findViewById<ConsoleCenterLayout>(R.id.layoutCenter).setLinearLayout()
        findViewById<ConsoleCenterLayout>(R.id.layoutCenter).updateAdapter(DebugSystemConfig.getAppInfoList())
    }

    /**
     * 初始化左侧部分
     */
    private fun initLiftLayout() {
        // Holds the six built-in buttons first, with the widgets from DebugSystemConfig appended
        // after them, so the built-in buttons always come first in the left list.
        val list = ArrayList<BaseWidget>()
        //初始化功能按钮
        list.add(object : WidgetButton("应用信息") {
            override fun onClick() {
                // Every button sets the layout manager before loading data, so the new rows are
                // laid out with the matching style.
                findViewById<ConsoleCenterLayout>(R.id.layoutCenter).setLinearLayout()
                findViewById<ConsoleCenterLayout>(R.id.layoutCenter).updateAdapter(DebugSystemConfig.getAppInfoList())
            }
        })
        list.add(object : WidgetButton("应用配置") {
            override fun onClick() {
                findViewById<ConsoleCenterLayout>(R.id.layoutCenter).setLinearLayout()
                findViewById<ConsoleCenterLayout>(R.id.layoutCenter).updateAdapter(DebugSystemConfig.getAppConfigList())
            }
        })
        list.add(object : WidgetButton("功能模块") {
            override fun onClick() {
                // The module list uses a two-column staggered grid, while the debug pages below
                // use five columns.
                findViewById<ConsoleCenterLayout>(R.id.layoutCenter).setStaggeredGridLayout(2)
                findViewById<ConsoleCenterLayout>(R.id.layoutCenter).updateAdapter(DebugSystemConfig.getModules())
            }
        })
        list.add(object : WidgetButton("调试功能") {
            override fun onClick() {
                findViewById<ConsoleCenterLayout>(R.id.layoutCenter).setStaggeredGridLayout(5)
                findViewById<ConsoleCenterLayout>(R.id.layoutCenter).updateAdapter(DebugSystemConfig.getPages())
            }
        })
        list.add(object : WidgetButton("网络日志") {
            override fun onClick() {
                // Both log lists pass true to setLinearLayout, unlike the info and config lists,
                // which use the default.
                findViewById<ConsoleCenterLayout>(R.id.layoutCenter).setLinearLayout(true)
                findViewById<ConsoleCenterLayout>(R.id.layoutCenter).updateAdapter(DebugSystemConfig.getNetLogs())
            }
        })
        list.add(object : WidgetButton("应用日志") {
            override fun onClick() {
                findViewById<ConsoleCenterLayout>(R.id.layoutCenter).setLinearLayout(true)
                findViewById<ConsoleCenterLayout>(R.id.layoutCenter).updateAdapter(DebugSystemConfig.getLogs())
            }
        })
        list.addAll(DebugSystemConfig.getWidgets())
        findViewById<ConsoleLeftLayout>(R.id.layoutLeft).updateAdapter(list)
    }

    /**
     * 初始化中间部分
     */
    private fun initCenterLayout() {
        // Fills the centre before initView applies its layout manager, so the app info list is
        // loaded again after that call.
        findViewById<ConsoleCenterLayout>(R.id.layoutCenter).updateAdapter(DebugSystemConfig.getAppInfoList())
    }

    /**
     * 初始化右侧控件
     */
    private fun initRightLayout() {
    }

    /**
     * 接口
     */
    override fun showWidgetGroup(list: List<BaseWidget>) {
        // Fills the right panel first, so the drawer opens with the new widgets already in it.
        findViewById<ConsoleRightLayout>(R.id.layoutRight).updateAdapter(list)
        // Uses the absolute RIGHT gravity rather than END, so the drawer always opens from the
        // right edge.
        findViewById<DrawerLayout>(R.id.drawer).openDrawer(Gravity.RIGHT)
    }

    override fun onResume() {
        // Reapplied on every resume, before super.onResume, in case the density changed while
        // another screen was in front.
        CustomDensityManager.setCustomDensity(this, application)
        super.onResume()
        // Registers only while the activity is in the foreground. onPause clears the registration
        // before the activity leaves.
        ConsoleControllerManager.setController(this)
    }

    override fun onPause() {
        ConsoleControllerManager.setController(null)
        super.onPause()
    }

    override fun finish() {
        // Restores the density before the activity finishes. This runs only when finish is called.
        CustomDensityManager.restoreCustomDensity(this, application)
        super.finish()
    }
}
