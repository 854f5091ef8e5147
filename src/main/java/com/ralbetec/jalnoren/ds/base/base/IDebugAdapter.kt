package com.ralbetec.jalnoren.ds.base.base

/**
 * <p>控制台列表中的一项（控制器、控件、页面、日志），由 DebugType 按类型选择显示方式</p>
 */
interface IDebugAdapter
