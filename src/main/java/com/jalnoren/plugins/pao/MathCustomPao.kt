/*
 * Plays a video path through the "MathCustom" plugin as an ICustomVideo, and ignores the call
 * without it.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ICustomVideo

/**
 * Math 定制插件的代理；插件不存在时什么也不做
 */
object MathCustomPao : BasePao() {

    fun playVideo(path: String) {
        getPlugin<ICustomVideo>("MathCustom")?.playVideo(path)
    }
}
