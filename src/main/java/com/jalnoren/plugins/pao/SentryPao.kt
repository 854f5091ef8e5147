/*
 * Sends Lua and U3D error text to the "Sentry" plugin. A null error is passed through unchanged,
 * and nothing happens when the plugin is absent.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ISentry

/**
 * 描述：Sentry 接口，插件不存在时什么也不做
 */
class SentryPao : BasePao() {

    companion object {

        fun caughtLuaError(error: String?) {
            getPlugin<ISentry>("Sentry")?.caughtLuaError(error)
        }

        fun caughtU3dError(error: String?) {
            getPlugin<ISentry>("Sentry")?.caughtU3dError(error)
        }
    }
}
