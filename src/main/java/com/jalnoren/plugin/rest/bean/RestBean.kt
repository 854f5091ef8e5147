/*
 * One server-defined rest screen; audio_time holds the length in seconds as a string, defaulting
 * to "0".
 */
package com.jalnoren.plugin.rest.bean

/**
 * 自定义休息画面（服务器下发）：背景图、语音及其时长（秒）、是否显示奇奇动画、是否打开
 */
class RestBean {
    var image: String = ""
    var audio: String = ""
    var audio_time: String = "0"
    var isShowSvga: Boolean = false
    var isOpen: Boolean = false
}
