/*
 * A process-wide mutable flag, false by default. @JvmField exposes it to Java as a static field.
 */
package com.jalnoren.plugin.admanager

/**
 * 瀑布流测试页的设置：测试模式下不检查广告插件是否存在
 */
object AdTestConfig {

    @JvmField
    var isTestMode = false
}
