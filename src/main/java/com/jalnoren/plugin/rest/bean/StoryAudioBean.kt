/*
 * One recommended story; every field defaults to an empty string until parsed.
 */
package com.jalnoren.plugin.rest.bean

/**
 * 推荐的故事音频：名称和两个下载地址（百度云、阿里云）
 */
class StoryAudioBean {
    var id: String = ""
    var name: String = ""
    var updateTime: String = ""
    var baiduAudioUrl: String = ""
    var aliAudioUrl: String = ""
}
