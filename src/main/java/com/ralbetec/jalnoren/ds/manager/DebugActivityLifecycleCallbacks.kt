/*
 * On each activity resume, moves one shared EntranceLayout overlay onto that activity's content,
 * skipping activities of this package. The overlay is first detached from its old parent and is
 * created only when none exists. On any error it is set to null, so the next resume builds a new
 * one. The other lifecycle callbacks do nothing.
 */
package com.ralbetec.jalnoren.ds.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.ui.widget.EntranceLayout

/**
 * <p>监听页面切换，添加我们的布局，预留一个入口</p>
 *
 */
class DebugActivityLifecycleCallbacks  : Application.ActivityLifecycleCallbacks {

    var layout: EntranceLayout? = null

    override fun onActivityResumed(activity: Activity) {
        addEntranceLayout(activity)
    }

    private fun addEntranceLayout(activity: Activity) {
        try {
            // Class names starting with this prefix, such as ConsoleActivity, get no entrance
            // overlay.
            if (activity.javaClass.name.startsWith("com.ralbetec.jalnoren.ds"))
                return
            // A view can have only one parent, so the overlay must leave the previous activity
            // before addContentView.
            removeEntranceLayout()
            if (layout == null) {
                layout = EntranceLayout(activity)
            }
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            activity.addContentView(layout, params)
        } catch (e: Exception) {
            e.printStackTrace()
            layout = null
        }
    }

    private fun removeEntranceLayout() {
        layout?.let {
            try {
                (it.parent as ViewGroup).removeView(it)
            } catch (e: Exception) {
                e.printStackTrace()
                layout = null
            }
        }
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }


}
