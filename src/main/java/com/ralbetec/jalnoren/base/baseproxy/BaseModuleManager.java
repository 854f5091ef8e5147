package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.AnalysisModule;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosModule;
import com.ralbetec.jalnoren.analysis.umeng.UmengModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.log.LogModule;

/**
 * 注册基础模块（在 {@link ModuleManager#init} 中调用一次）
 */
public class BaseModuleManager {

    public static void register() {
        ModuleManager.replaceModule(LogUtil.MODULE_NAME, new LogModule());
        ModuleManager.replaceModule(AnalysisManager.MODULE_NAME, new AnalysisModule());
        ModuleManager.replaceModule(AnalysisHelper.AIOLOS, new AiolosModule());
        ModuleManager.replaceModule(AnalysisHelper.UMENG, new UmengModule());
        // 统计从应用启动开始（隐私协议的曝光也要统计）
        AnalysisHelper.getAiolosAnalysis().initDevice();
    }
}
