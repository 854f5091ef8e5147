package com.ralbetec.jalnoren.ds.interfaces

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

/**
 * <p>控制台界面</p>
 */
interface IConsoleController {

    /**
     * 在右侧抽屉中显示一组控件
     */
    fun showWidgetGroup(list: List<BaseWidget>)
}
