package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.BaseController

/**
 * <p>一个已注册的组件，key 为它在 ModuleManager 中的名称</p>
 */
class ControllerModule(val key: String) : BaseController(key, null)
