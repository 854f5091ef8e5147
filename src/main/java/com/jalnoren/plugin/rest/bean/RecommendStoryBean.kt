/*
 * Body of the rest recommendation response, filled by field name; both lists start as null.
 */
package com.jalnoren.plugin.rest.bean

/**
 * 休息推荐（/v4/rest_recommend）：按年龄推荐的故事音频和应用，及各自的更新时间
 */
class RecommendStoryBean {
    var age: String = ""
    var recommendUpdateTime: String = ""
    var appUpdateTime: String = ""
    var storyAudioList: List<StoryAudioBean>? = null
    var storyAppList: List<StoryAppBean>? = null
}
