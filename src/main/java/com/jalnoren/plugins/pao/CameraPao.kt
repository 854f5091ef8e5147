/*
 * Forwards camera permission checks, permission requests and photo taking to the plugin registered
 * as "Camera", looking it up again on every call.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ICamera

/**
 * 拍照插件的代理；插件不在应用里时没有相机权限，也不拍照
 */
class CameraPao : BasePao() {

    companion object {

        private val plugin: ICamera?
            get() = getPlugin("Camera")

        fun hasCameraPermission(): Boolean = plugin?.hasCameraPermission() ?: false

        fun requestCameraPermission() {
            plugin?.requestCameraPermission()
        }

        fun takePickture() {
            plugin?.takePickture()
        }
    }
}
