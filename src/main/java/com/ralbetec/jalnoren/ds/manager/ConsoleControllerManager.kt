/*
 * Holds the console that is currently on screen, so list items can ask it to open a widget group.
 * When no console is set, showWidgetGroup does nothing.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.interfaces.IConsoleController

/**
 * <p>持有当前显示的控制台，列表项通过它操作控制台</p>
 */
object ConsoleControllerManager {

    private var controller: IConsoleController? = null

    /**
     * Passing null clears the held console.
     */
    fun setController(controller: IConsoleController?) {
        this.controller = controller
    }

    fun showWidgetGroup(list: List<BaseWidget>) {
        controller?.showWidgetGroup(list)
    }
}
