/*
 * Asks the "StartupView" plugin whether to show the logo page and opens its startup screen.
 * @JvmStatic lets Java callers use both as plain static methods.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IStartupView

/**
 * 启动页插件的代理；插件不存在时 9logo 页没有显示
 */
class StartupViewPao : BasePao() {
    companion object {
        private val plugin: IStartupView?
            get() = getPlugin("StartupView")

        @JvmStatic
        fun isShowNineLogoView(): Boolean = plugin?.isShowNineLogoView() ?: false

        @JvmStatic
        fun showStartupActivity() {
            plugin?.showStartupActivity()
        }
    }
}
