/*
 * Talk data for one rest screen; audioTime is seconds as a string, defaulting to "0".
 */
package com.jalnoren.plugin.rest.bean

/**
 * 奇奇说话的休息画面：语音（资源路径或 raw 资源 id）、语音时长（秒）、是否显示动画
 */
class RestQiqiBean {
    var audio: String = ""
    var audioId: Int = 0
    var audioTime: String = "0"
    var isShowSvga: Boolean = false
}
