/*
 * Single-call contract that plays the video at the given path.
 */
package com.jalnoren.plugins.interfaces

/**
 * 播放定制广告视频的插件（音乐盒、Math）
 */
interface ICustomVideo {

    fun playVideo(path: String)
}
