package com.jalnoren.plugin.membercenter.bean

/**
 * 会员的一项特权：图标（本地资源 [resId]，为 0 时用网络图 [iconUrl]）、名称、说明、标签
 */
class PrivilegeBean(
    var name: String? = null,
    var des: String? = null,
    var tag: String? = null,
    var resId: Int = 0,
    var iconUrl: String? = null
)
