/*
 * Image crop contract: crops from cropPath to an output of outputX by outputY.
 */
package com.jalnoren.plugins.interfaces

/**
 * 图片裁剪插件
 */
interface IImageCrop {

    fun crop(cropPath: String, outputX: Int, outputY: Int)
}
