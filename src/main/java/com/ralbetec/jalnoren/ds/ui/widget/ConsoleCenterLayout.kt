/*
 * Middle console panel whose list can switch between one column and a vertical staggered grid.
 * Each setter puts a fresh layout manager on rvList, and updateAdapter then keeps it.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralbetec.jalnoren.ds.R

/**
 * <p>控制台中间：当前功能的内容，按列表或多列网格排列</p>
 */
class ConsoleCenterLayout(context: Context, attrs: AttributeSet?) : BaseConsoleLayout(context, attrs) {

    override fun layoutId(): Int = R.layout.ds_layout_console_list

    /**
     * 单列列表
     *
     * @param stackFromEnd 为 true 时显示到列表末尾（最新的日志）
     */
    fun setLinearLayout(stackFromEnd: Boolean = false) {
        // stackFromEnd fills the list from the bottom, so when there are few rows they sit at the
        // end and the last one is visible.
        recyclerView().layoutManager = LinearLayoutManager(context).apply { this.stackFromEnd = stackFromEnd }
    }

    /**
     * 多列网格
     */
    fun setStaggeredGridLayout(spanCount: Int) {
        // For example, spanCount 2 gives two columns whose rows can differ in height.
        recyclerView().layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
    }
}
