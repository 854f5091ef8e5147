package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.BaseController

/**
 * <p>带按钮切换的控制器调试控件</p>
 *
 */
abstract class ControllerRadioButton (
    name: String, describe: String?
) : BaseController(name, describe) {

    /**
     * 当前的环境索引
     *
     * @return 当前索引
     */
    abstract val currentIndex: Int

    /**
     * 所有的环境列表
     *
     * @return 环境列表
     */
    abstract val radioDatas: LinkedHashMap<String, String>

    /**
     * 改变回调
     *
     * @param index      更改后的值的索引
     * @param name       值的名称
     * @param value      值
     */
    abstract fun onChange(index: Int, name: String, value: String)

    /**
     * 重置回调
     */
    open fun onReset() {}


    /**
     * Kept only for existing subclasses; new reset handling belongs in onReset.
     */
    @Deprecated("已过期，重置请使用 onReset 回调")
    abstract fun getDefaultIndex(): Int
}
