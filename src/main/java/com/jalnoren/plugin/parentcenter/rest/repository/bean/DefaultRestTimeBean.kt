/*
 * Every field starts as an empty string rather than null.
 */
package com.jalnoren.plugin.parentcenter.rest.repository.bean

/**
 * 服务器下发的默认作息：允许使用时长、休息时长（分钟），起床、睡觉时间（"HH:mm"）
 */
class DefaultRestTimeBean {
    var defaultUseTime: String = ""
    var defaultRestTime: String = ""
    var defaultWakeTime: String = ""
    var defaultSleepTime: String = ""
}
