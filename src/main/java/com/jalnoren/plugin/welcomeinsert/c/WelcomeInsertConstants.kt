/*
 * Holds the shared string constants for the welcome ad plugin, such as its log tag.
 */
package com.jalnoren.plugin.welcomeinsert.c

/**
 * 欢迎页广告常量
 * 统一管理日志标签等常量
 */
class WelcomeInsertConstants {
    companion object {
        /** 日志标签 */
        const val logTag = "WelcomeInsert_TAG"

        /** 广告点击一次标记 */
        const val adOnceClickTag = "TAG_AD_ONCE_CLICK"
    }
}
