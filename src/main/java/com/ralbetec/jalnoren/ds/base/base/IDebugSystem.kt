/*
 * Registration interface that plugins reach through DebugSystemManager.getInstance to add their
 * console items.
 */
package com.ralbetec.jalnoren.ds.base.base

/**
 * <p>调试系统：各插件向控制台注册控制器、控件和调试页面</p>
 */
interface IDebugSystem {

    fun addController(controller: BaseController)

    fun addWidget(widget: BaseWidget)

    fun addPage(page: BasePage)
}
