/*
 * Base for console panels. It inflates the subclass's layout and paints the console background
 * with optional rounded top corners. It shows IDebugAdapter items in the layout's rvList through a
 * single CommonAdapter that is created once and then reused.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

/**
 * <p>控制台的一个区域：加载 layoutId 的布局，背景可设圆角；布局中的 rvList 显示一组调试项</p>
 */
abstract class BaseConsoleLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Eight values, an x and a y radius per corner, in GradientDrawable order: top-left,
     * top-right, bottom-right, bottom-left. All start at zero, which gives square corners.
     */
    private val radii = FloatArray(8)

    init {
        // This is called from the constructor, so layoutId() and any init override run before a
        // subclass's own properties are set.
        init(context)
    }

    abstract fun layoutId(): Int

    open fun init(context: Context) {
        View.inflate(context, layoutId(), this)
        updateBackground()
    }

    fun setLeftTopRound(radius: Float) {
        radii[0] = radius
        radii[1] = radius
        updateBackground()
    }

    fun setRightTopRound(radius: Float) {
        radii[2] = radius
        radii[3] = radius
        updateBackground()
    }

    /**
     * The background is rebuilt after every radius change so that the new corners show.
     */
    private fun updateBackground() {
        background = GradientDrawable().apply {
            setColor(resources.getColor(R.color.ds_color_console_bg))
            cornerRadii = radii
        }
    }

    protected fun recyclerView(): RecyclerView = findViewById(R.id.rvList)

    /**
     * 显示一组调试项
     */
    fun updateAdapter(list: List<IDebugAdapter>) {
        val rv = recyclerView()
        // A layout manager that is already set, such as one from ConsoleCenterLayout, is kept.
        if (rv.layoutManager == null) {
            rv.layoutManager = LinearLayoutManager(context)
        }
        // The first call creates the adapter. Later calls only swap its data, so the list keeps
        // its adapter.
        val adapter = rv.adapter as? CommonAdapter
        if (adapter == null) {
            rv.adapter = CommonAdapter(list)
        } else {
            adapter.setData(list)
        }
    }
}
