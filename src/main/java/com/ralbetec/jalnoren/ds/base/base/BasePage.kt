package com.ralbetec.jalnoren.ds.base.base

/**
 * <p>调试页面，显示在“调试功能”中</p>
 */
abstract class BasePage(val name: String, val describe: String?) : IDebugAdapter
