/*
 * Holds an id together with a configured type name and image name.
 */
package com.jalnoren.plugin.membercenter.bean

class EntitlementImgBean {
    var id = 0

    /**
     * 配置类型名称
     */
    var name: String? = null

    /**
     * 配置图片名称
     */
    var img: String? = null
}
