/*
 * Every hook has an empty body, so subclasses override only what they need. ConfigType is kept
 * only in source and just marks the int given to onChangeConfig.
 */
package com.ralbetec.jalnoren.account.base.interfaces

/**
 * 登录流程的监听：开始、结束、成功、取消，以及登录配置的变化；默认什么也不做，按需覆盖
 */
abstract class ILoginListener {

    /**
     * 登录配置的类型（onChangeConfig 的第一个参数）
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ConfigType

    open fun onStart() {}

    open fun onEnd() {}

    open fun success() {}

    open fun cancel() {}

    open fun onChangeConfig(@ConfigType configType: Int, isSuccess: Boolean) {}
}
