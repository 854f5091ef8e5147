/*
 * Debug page made of a widget list. A subclass fills the list in init(), which runs once during
 * construction. addWidget returns this so that calls can be chained.
 */
package com.ralbetec.jalnoren.ds.base.page

import com.ralbetec.jalnoren.ds.base.base.BasePage
import com.ralbetec.jalnoren.ds.base.base.BaseWidget

/**
 * <p>一组控件的调试页面：点击后在右侧抽屉中显示 init 中添加的控件</p>
 */
abstract class PageWidgetGroup(name: String, describe: String?) : BasePage(name, describe) {

    val widgets: MutableList<BaseWidget> = ArrayList()

    /**
     * widgets is declared above this block, so it already exists when init() adds to it.
     * Properties declared in a subclass are still uninitialized at this point.
     */
    init {
        init()
    }

    /**
     * 创建时调用，在这里 addWidget
     */
    abstract fun init()

    fun addWidget(widget: BaseWidget): PageWidgetGroup {
        widgets.add(widget)
        return this
    }
}
