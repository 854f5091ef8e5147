/*
 * Registers the base modules at startup, each through replaceModule under its key. The modules are
 * log, analysis, two analysis backends, the account core and UI, and two third-party sign-ins. The
 * account core and UI are handed to AccountManager right after each is registered. Device analysis
 * is initialised last.
 */
package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.jalnoren.account.babybusui.JalnorenUIModule;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.core.AccountHelper;
import com.ralbetec.jalnoren.account.jalnoren.JalnorenCoreModule;
import com.ralbetec.jalnoren.account.thirdlogin.ThirdAccountSignIn;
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

    /**
     * These are registry keys for the account core and UI, private to this class.
     */
    private static final String ACCOUNT_CORE = "SDK_ACCOUNT_CORE";
    private static final String ACCOUNT_UI = "SDK_ACCOUNT_UI";

    public static void register() {
        ModuleManager.replaceModule(LogUtil.MODULE_NAME, new LogModule());
        ModuleManager.replaceModule(AnalysisManager.MODULE_NAME, new AnalysisModule());
        ModuleManager.replaceModule(AnalysisHelper.AIOLOS, new AiolosModule());
        ModuleManager.replaceModule(AnalysisHelper.UMENG, new UmengModule());
        // 账号：基础账号、账号内核与账号页面
        AccountHelper.INSTANCE.init();
        // AccountHelper.init runs before the core and UI are registered and injected.
        ModuleManager.replaceModule(ACCOUNT_CORE, JalnorenCoreModule.INSTANCE);
        // AccountManager gets the implementation of the same singleton just registered under
        // ACCOUNT_CORE. The UI on the next two lines follows the same pattern.
        AccountManager.INSTANCE.injectionAccountCore(JalnorenCoreModule.INSTANCE.getModuleImpl());
        ModuleManager.replaceModule(ACCOUNT_UI, JalnorenUIModule.INSTANCE);
        AccountManager.INSTANCE.injectionAccountUI(JalnorenUIModule.INSTANCE.getModuleImpl());
        // 华为、小米帐号登录（登录页的第三方帐号入口）
        ModuleManager.replaceModule(ThirdAccountSignIn.HUAWEI, new ThirdAccountSignIn("华为"));
        // Both sign-ins are the same class. They are told apart only by their registry key and the
        // display name passed in.
        ModuleManager.replaceModule(ThirdAccountSignIn.XIAOMI, new ThirdAccountSignIn("小米"));
        // 统计从应用启动开始（隐私协议的曝光也要统计）
        AnalysisHelper.getAiolosAnalysis().initDevice();
    }
}
