/*
 * Right-hand drawer panel that shows a page's widgets in the same list layout as the other panels.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.ralbetec.jalnoren.ds.R

/**
 * <p>控制台右侧抽屉：调试页面的控件</p>
 */
class ConsoleRightLayout(context: Context, attrs: AttributeSet?) : BaseConsoleLayout(context, attrs) {

    override fun layoutId(): Int = R.layout.ds_layout_console_list
}
