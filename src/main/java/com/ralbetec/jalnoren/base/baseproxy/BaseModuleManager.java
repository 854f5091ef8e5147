package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.log.LogModule;

/**
 * 注册基础模块（在 {@link ModuleManager#init} 中调用一次）
 */
public class BaseModuleManager {

    public static void register() {
        ModuleManager.replaceModule(LogUtil.MODULE_NAME, new LogModule());
    }
}
