/*
 * Landscape startup screen that keeps its own lookup cache, so findViewCached and clearViewCache
 * work on viewCache3 instead of the base class map.
 */
package com.jalnoren.plugin.startupview.ui

import android.view.View

/**
 * Describe : 封装横屏启动页
 */
class LandscapeStartupActivity: BaseStartupActivity() {

    private var viewCache3: HashMap<Int, View?>? = null

    override fun findViewCached(resId: Int): View? {
        if (viewCache3 == null) {
            viewCache3 = HashMap()
        }
        var view = viewCache3!![resId]
        // A stored null still counts as a miss, so an absent view is looked up again.
        if (view == null) {
            view = findViewById(resId)
            viewCache3!![resId] = view
        }
        return view
    }

    override fun clearViewCache() {
        if (viewCache3 != null)
            viewCache3!!.clear()
    }
}
