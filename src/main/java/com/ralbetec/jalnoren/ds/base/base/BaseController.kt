package com.ralbetec.jalnoren.ds.base.base

/**
 * <p>控制器调试控件，显示在“应用信息”“应用配置”“功能模块”中</p>
 */
abstract class BaseController(val name: String, val describe: String?) : IDebugAdapter
