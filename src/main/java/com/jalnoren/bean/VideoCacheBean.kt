/*
 * Every constructor value stays mutable; isChecked starts as false and is the only field not set
 * at construction.
 */
package com.jalnoren.bean

/**
 * 缓存的视频：标题、说明、本地封面、封面地址（资源地址下）、视频文件、大小（字节）、是否选中删除
 */
class VideoCacheBean(
    var title: String,
    var describe: String,
    var imgPath: String,
    var imgUrl: String,
    var path: String,
    var size: Long
) {
    var isChecked = false
}
