/*
 * Plays a video path through the "MusicBoxCustom" plugin as an ICustomVideo, and ignores the call
 * without it.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ICustomVideo

/**
 * 音乐盒定制插件的代理；插件不存在时什么也不做
 */
object MusicBoxCustomPao : BasePao() {

    fun playVideo(path: String) {
        getPlugin<ICustomVideo>("MusicBoxCustom")?.playVideo(path)
    }
}
