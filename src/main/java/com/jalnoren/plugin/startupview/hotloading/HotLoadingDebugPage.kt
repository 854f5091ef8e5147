/*
 * Debug page group holding one switch for hot-loading test mode.
 */
package com.jalnoren.plugin.startupview.hotloading

import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup

/**
 * 热启动调试页面
 */
class HotLoadingDebugPage(name: String, description: String) :
    PageWidgetGroup(name, description) {

    override fun init() {
        addWidget(HotLoadingDebugSwitch("测试模式"))
    }
}
