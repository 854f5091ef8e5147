/*
 * Portrait startup screen that keeps its own lookup cache, so findViewCached and clearViewCache
 * work on viewCache4 instead of the base class map.
 */
package com.jalnoren.plugin.startupview.ui

import android.view.View

/**
 * Describe : 封装竖屏启动页
 */
class PortraitStartupActivity: BaseStartupActivity() {

    private var viewCache4: HashMap<Int, View?>? = null

    override fun findViewCached(resId: Int): View? {
        if (viewCache4 == null) {
            viewCache4 = HashMap()
        }
        var view = viewCache4!![resId]
        // A stored null still counts as a miss, so an absent view is looked up again.
        if (view == null) {
            view = findViewById(resId)
            viewCache4!![resId] = view
        }
        return view
    }

    override fun clearViewCache() {
        if (viewCache4 != null)
            viewCache4!!.clear()
    }
}
