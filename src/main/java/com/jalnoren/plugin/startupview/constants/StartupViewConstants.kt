/*
 * Holds the plugin log tag and two source-only annotations whose value sets are kept in named
 * companion objects.
 */
package com.jalnoren.plugin.startupview.constants

/**
 * 开屏页插件常量定义。
 */
class StartupViewConstants {

    companion object {
        /**
         * 日志标签。
         */
        const val tag = "Plugin_StartupView"
    }

    /**
     * 类型取值。
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ViewType {

        /**
         * The allowed ViewType values are 1 and 2.
         */
        companion object ViewTypeValues {
            const val TYPE_A = 1

            const val TYPE_B = 2
        }
    }

    /**
     * 状态取值。
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusCode {

        /**
         * The allowed StatusCode values run from 0 to 4.
         */
        companion object StatusCodeValues {
            const val STATUS_ZERO = 0

            const val STATUS_ONE = 1

            const val STATUS_TWO = 2

            const val STATUS_THREE = 3

            const val STATUS_FOUR = 4
        }
    }
}
