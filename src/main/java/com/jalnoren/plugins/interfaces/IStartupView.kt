package com.jalnoren.plugins.interfaces

/**
 * 启动页插件
 */
interface IStartupView {

    /**
     * 9logo 页是否正在显示
     */
    fun isShowNineLogoView(): Boolean

    /**
     * 打开启动页（热启动）
     */
    fun showStartupActivity()
}
