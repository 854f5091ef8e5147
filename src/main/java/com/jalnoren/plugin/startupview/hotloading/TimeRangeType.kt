package com.jalnoren.plugin.startupview.hotloading

@Retention(AnnotationRetention.SOURCE)
annotation class TimeRangeType {

    companion object {
        /**
         * Plain String constants; the annotation is kept at source level only, so it checks
         * nothing at runtime.
         */
        const val TIME_LESS_5_MINUTE = "LESS_5_MINUTE"//时间 <= 5分钟
        const val TIME_LESS_1_HOUR = "LESS_1_HOUR"//5分钟 < 时间 <= 1小时
        const val TIME_GREATER_1_HOUR = "GREATER_1_HOUR"//时间 > 1小时
    }
}
