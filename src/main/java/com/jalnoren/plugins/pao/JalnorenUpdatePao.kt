/*
 * Reads update state from the self-update module and triggers its launch and app-update handling,
 * fetching the module through PluginUtil.getPluginWithoutCheck each time.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IUpdate
import com.jalnoren.utils.PluginUtil

/**
 * 自更新插件的代理；插件不在应用里时没有更新，下载状态为 0，其余调用什么也不做
 */
object JalnorenUpdatePao {

    private val plugin: IUpdate?
        get() = PluginUtil.getPluginWithoutCheck(AppModuleName.JalnorenUpdate) as? IUpdate

    fun isUpdate(): Boolean = plugin?.isUpdate() ?: false

    fun isForceUpdate(): Boolean = plugin?.isForceUpdate() ?: false

    fun getUpdateDownloadStatus(): Int = plugin?.getUpdateDownloadStatus() ?: 0

    fun launchJalnorenUpdate() {
        plugin?.launchJalnorenUpdate()
    }

    fun handleAppUpdate() {
        plugin?.handleAppUpdate()
    }
}
