/*
 * Gives the app one static entry point to the module system. init stores the Application and debug
 * flag in BBHelper, starts BBModuleManager and the process foreground helper, and registers base
 * modules. The add, replace, get, list and release calls all pass through to the ModuleManagerImpl
 * singleton. initAttachBaseContext only sets the context and runs BBModuleManager's attach step,
 * so a full init is still needed afterwards. hasInit limits BaseModuleManager.register to the
 * first init, and makes setDebug restart BBModuleManager only once init has run.
 */
package com.ralbetec.jalnoren.base;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.baseproxy.BaseModuleManager;
import com.ralbetec.jalnoren.base.manager.ProcessForegroundHelper;

/**
 * 模块管理器
 */
@SuppressWarnings("unchecked")
public class ModuleManager {
    /**
     * Redirect hook for the static PatchProxy.proxy calls; when one reports isSupported, the
     * method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first full init and never cleared in this class.
     */
    private static boolean hasInit;

    /**
     * SDK初始化
     *
     * @param application Application
     */
    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, "init(Application)", new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        // A null Application is ignored without any error.
        if (application == null) return;
        // Uses the current BBHelper.isDebugApp(), which is false unless setDebug was called
        // earlier.
        init(application, BBHelper.isDebugApp());
    }

    /**
     * SDK初始化
     *
     * @param application Application
     * @param debug       使调式模式生效
     */
    public static void init(Application application, boolean debug) {
        if (PatchProxy.proxy(new Object[]{application, new Byte(debug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "init(Application,boolean)", new Class[]{Application.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (application == null) return;
        // Every call reruns BBHelper's init. Process and package names already filled are kept,
        // but the version and debug properties are read again.
        BBHelper.setAppContext(application);
        // BBModuleManager gets the flag before BBHelper records it through setDebug on the next
        // line.
        BBModuleManager.init(application, debug);
        BBHelper.setDebug(debug);
        // Gives ProcessForegroundHelper the Application, which BBHelper.isProcessOnForeground
        // relies on.
        ProcessForegroundHelper.getInstance().init(application);
        // Base modules are registered only once; later init calls redo every other step but skip
        // this.
        if (!hasInit) {
            BaseModuleManager.register();
        }
        hasInit = true;
    }

    /**
     * 在attachBaseContext阶段设置Context并初始化模块
     *
     * @param application Application
     */
    public static void initAttachBaseContext(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, "initAttachBaseContext(Application)", new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        // Does not set hasInit or the debug flag, so init must still be called later.
        if (application == null) return;
        //设置Context
        BBHelper.setAppContext(application);
        //运行Application的attachBaseContext方法
        BBModuleManager.initAttachBaseContext(application);
    }

    /**
     * 设置调试模式
     *
     * @param debug 是否为调试模式
     */
    public static void setDebug(boolean debug) {
        if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "setDebug(boolean)", new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Before init this only records the flag, which the one-argument init then picks up.
        BBHelper.setDebug(debug);
        // After init, BBModuleManager is restarted with the stored Application so the new flag
        // takes effect.
        if (hasInit) {
            BBModuleManager.init(BBHelper.getAppContext(), debug);
        }
    }

    /**
     * 查看模块管理器的debug模式
     */
    public static boolean isDebug() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isDebug()", new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Also true when the adb debug property matches, even if setDebug(false) was called.
        return BBHelper.isDebug();
    }

    /**
     * 添加模块
     *
     * @param moduleName 模块名称
     * @param module     模块
     */
    public static void addModule(String moduleName, BBModule module) throws ModuleExistException {
        if (PatchProxy.proxy(new Object[]{moduleName, module}, null, changeQuickRedirect, true, "addModule(String,BBModule)", new Class[]{String.class, BBModule.class}, void.class).isSupported) {
            return;
        }
        // Unlike replaceModule, this declares ModuleExistException, so callers have to handle it.
        ModuleManagerImpl.get().addModule(moduleName, module);
    }

    /**
     * 替换一个模块
     *
     * @param moduleName 模块名称
     * @param module     模块
     */
    public static void replaceModule(String moduleName, BBModule module) {
        if (PatchProxy.proxy(new Object[]{moduleName, module}, null, changeQuickRedirect, true, "replaceModule(String,BBModule)", new Class[]{String.class, BBModule.class}, void.class).isSupported) {
            return;
        }
        ModuleManagerImpl.get().replaceModule(moduleName, module);
    }

    /**
     * 获取基础模块
     *
     * @param moduleName 模块名称
     */
    public static IModule getBaseModule(String moduleName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleName}, null, changeQuickRedirect, true, "getBaseModule(String)", new Class[]{String.class}, IModule.class);
        if (proxyResult.isSupported) {
            return (IModule) proxyResult.result;
        }
        // Returns the module as the base IModule type, with no cast to a concrete class.
        return ModuleManagerImpl.get().getBaseModule(moduleName);
    }

    /**
     * 获取模块
     *
     * @param moduleName 模块名称
     */
    @SuppressWarnings("unchecked")
    public static <T> T getModule(String moduleName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleName}, null, changeQuickRedirect, true, "getModule(String)", new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // The cast to T is unchecked, so a wrong type only fails with ClassCastException where the
        // caller uses the result as T.
        return (T) ModuleManagerImpl.get().getModule(moduleName);
    }


    /**
     * 获取模块
     *
     * @param moduleName 模块名称
     * @param clazz      模块类型
     */
    public static <T> T getModule(String moduleName, Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleName, clazz}, null, changeQuickRedirect, true, "getModule(String,Class)", new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // Passes the expected class to ModuleManagerImpl along with the name.
        return ModuleManagerImpl.get().getModule(moduleName, clazz);
    }


    /**
     * 查询模块是否存在
     *
     * @param name 模块名称
     */
    public static boolean contain(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "contain(String)", new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Checks by name only.
        return ModuleManagerImpl.get().isModuleExist(name);
    }


    /**
     * 获取所有模块名称
     *
     * @return 数组
     */
    public static String[] listModules() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "listModules()", new Class[0], String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        return ModuleManagerImpl.get().listModules();
    }


    /**
     * 释放模块
     */
    public static void releaseModule(String moduleName) {
        if (PatchProxy.proxy(new Object[]{moduleName}, null, changeQuickRedirect, true, "releaseModule(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Releases the one module registered under this name.
        ModuleManagerImpl.get().releaseModule(moduleName);
    }


    /**
     * 释放所有模块
     */
    public static void releaseAllModule() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "releaseAllModule()", new Class[0], void.class).isSupported) {
            return;
        }
        ModuleManagerImpl.get().releaseAllModule();
    }

    /**
     * 注册Activity生命周期
     */
    @Deprecated
    public static void registerLifecycle(Application application) {

    }

    /**
     * 获取当前组件化版本号
     */
    public static String getVersion() {
        // A fixed string for the module framework, separate from the app's versionName in
        // BBAppInfo.
        return "2.2.0";
    }
}
