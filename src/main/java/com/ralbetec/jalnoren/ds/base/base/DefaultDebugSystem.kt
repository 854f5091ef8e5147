/*
 * No-op IDebugSystem: every added controller, widget or page is discarded.
 */
package com.ralbetec.jalnoren.ds.base.base

/**
 * <p>默认的类</p>
 *
 */
object DefaultDebugSystem : IDebugSystem {
    override fun addController(controller: BaseController) {}

    override fun addWidget(widget: BaseWidget) {}

    override fun addPage(page: BasePage) {}
}
