package com.ralbetec.jalnoren.ds.base.base

/**
 * <p>功能控件（按钮、开关），显示在左侧列表或调试页面中</p>
 */
abstract class BaseWidget(val name: String?, val describe: String? = null) : IDebugAdapter
