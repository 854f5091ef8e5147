/*
 * Checks and shows the welcome insert through the AppModuleName.WelcomeInsert plugin, which
 * plugin() looks up again on each call. isReady is false without the plugin, so a caller that
 * checks it first skips showing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IWelcomeInsert

/**
 * 欢迎插屏插件（PluginWelcomeInsert）的代理；插件不在时没有准备好的插屏，显示什么也不做
 */
class WelcomeInsertPao : BasePao() {

    companion object {

        private fun plugin(): IWelcomeInsert? = getPlugin<IWelcomeInsert>(AppModuleName.WelcomeInsert)

        fun isReady(): Boolean = plugin()?.isReady() ?: false

        fun showWelcomeInsert() {
            plugin()?.showWelcomeInsert()
        }
    }
}
