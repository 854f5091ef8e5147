package com.jalnoren.plugin.rest.bean

/**
 * 休息界面的一条小贴士：类型、文字、排序、是否标为新
 */
class TipsBean(var type: String, var content: String, var sort: Int, var isNew: Int)
