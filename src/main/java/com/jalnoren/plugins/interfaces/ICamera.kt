/*
 * Camera plugin contract: check or request camera permission, and take a picture.
 */
package com.jalnoren.plugins.interfaces

/**
 * 拍照插件
 */
interface ICamera {

    fun hasCameraPermission(): Boolean

    fun requestCameraPermission()

    fun takePickture()
}
