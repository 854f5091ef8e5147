package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.ds.base.base.BaseController
import com.ralbetec.jalnoren.ds.base.base.BasePage
import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem

/**
 * Implements IDebugSystem by appending each widget, page or controller to the live lists in
 * DebugSystemConfig, with no copying or duplicate check, so an item added twice appears twice.
 */
object DebugSystemImpl : IDebugSystem {

    override fun addWidget(widget: BaseWidget) {
        DebugSystemConfig.getWidgets().add(widget)
    }

    override fun addPage(page: BasePage) {
        DebugSystemConfig.getPages().add(page)
    }

    override fun addController(controller: BaseController) {
        DebugSystemConfig.getControllers().add(controller)
    }
}
