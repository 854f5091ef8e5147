package com.jalnoren.plugins.pao

/**
 * 欢迎插屏插件的代理；插屏插件的接口还不在应用里，如同插件不在：没有准备好的插屏，显示什么也不做
 */
class WelcomeInsertPao : BasePao() {

    companion object {

        fun isReady(): Boolean = false

        fun showWelcomeInsert() {
        }
    }
}
