/*
 * One recommended app from the recommendation response; every field defaults to an empty string.
 */
package com.jalnoren.plugin.rest.bean

/**
 * 推荐的应用：包名（OPPO 渠道另有包名）、名称、封面图
 */
class StoryAppBean {
    var appKey: String = ""
    var oppoAppKey: String = ""
    var name: String = ""
    var image: String = ""
    var updateTime: String = ""
}
