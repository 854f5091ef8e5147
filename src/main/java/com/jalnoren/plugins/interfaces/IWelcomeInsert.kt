/*
 * Welcome interstitial contract: readiness and showing checks, show and remove, and fold changes
 * that matter when isAdaptFold is true.
 */
package com.jalnoren.plugins.interfaces

/**
 * 欢迎插屏插件：开屏后在首页上显示服务器的自媒体插屏（图片）
 */
interface IWelcomeInsert {

    /**
     * 折叠屏折叠或展开时插件要处理
     */
    fun isAdaptFold(): Boolean

    fun onFoldChange(isChangeToPad: Boolean)

    /**
     * 是否有可显示的插屏
     */
    fun isReady(): Boolean

    fun isShowWelcomeInsert(): Boolean

    fun showWelcomeInsert()

    fun removeWelcomeInsert()
}
