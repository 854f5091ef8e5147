/*
 * isChecked starts false, and every field, including the constructor ones, stays mutable.
 */
package com.jalnoren.plugin.parentcenter.base

/**
 * 下载的子包：名称、说明、图标、所在目录、大小（字节）、是否选中删除
 */
class SonPackageBean(
    var name: String,
    var describe: String,
    var iconPath: String,
    var path: String,
    var packSize: Long
) {
    var isChecked = false
}
