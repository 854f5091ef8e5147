/*
 * Builds TextView tab views and recolors them. createTabView paints the initial state, and
 * setTabSelected repaints a tab's custom view when the selection changes.
 */
package com.jalnoren.plugin.parentcenter.input

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 家长中心分页标签：标签栏左右的留白（设计尺寸），标签的文字视图，选中时换色
 */
object TabUtils {

    /**
     * Only left and right padding are set, passed as design values for LayoutUtil to scale. Top
     * and bottom padding are zero.
     */
    fun initTabLayout(tabLayout: TabLayout, paddingLeft: Int, paddingRight: Int) {
        LayoutUtil.setViewPadding(tabLayout, paddingLeft.toFloat(), 0f, paddingRight.toFloat(), 0f)
    }

    fun createTabView(context: Context, name: String, selected: Boolean): View {
        val view = TextView(context)
        view.text = name
        view.gravity = Gravity.CENTER
        paint(view, selected)
        return view
    }

    fun setTabSelected(tab: TabLayout.Tab?, selected: Boolean) {
        // Does nothing when the tab is null or has no custom view.
        tab?.customView?.let { paint(it, selected) }
    }

    /**
     * Sets the selected state on any view but changes the text color only for a TextView.
     */
    private fun paint(view: View, selected: Boolean) {
        view.isSelected = selected
        (view as? TextView)?.setTextColor(if (selected) Color.parseColor("#E65100") else Color.parseColor("#616161"))
    }
}
