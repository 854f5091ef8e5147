package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.BaseController

/**
 * <p>带开关的控制器调试控件</p>
 */
abstract class ControllerSwitch(
    name: String, describe: String?
) : BaseController(name, describe) {

    /**
     * 当前的开关状态
     */
    abstract val value: Boolean

    /**
     * 开关切换回调
     *
     * @param status 切换后的状态
     */
    abstract fun changeSwitch(status: Boolean)
}
