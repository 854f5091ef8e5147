/*
 * A plain holder whose defaults, empty strings and false, stay in place for any field missing from
 * the data it is filled from.
 */
package com.jalnoren.plugin.timer.bean

/**
 * 服务器保存的作息：允许使用时长、休息时长（分钟），起床、睡觉时间，夜间休息开关
 */
class RestBean {
    var useTime: String = ""
    var restTime: String = ""
    var wakeTime: String = ""
    var sleepTime: String = ""
    var nightRest: Boolean = false
}
