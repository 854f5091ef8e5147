/*
 * Looks up the module registered in ModuleManager under "huaweiLogin" on first use and keeps it in
 * a static field, so later calls reuse it. When nothing is registered, a fallback whose
 * thirdAccountCheck does nothing is kept instead and isAvailable stays false, which lets callers
 * tell a real module from the fallback. Each method first asks Robust's PatchProxy, and when a
 * patch handles the call its result is returned and the rest of the body is skipped.
 */
package com.ralbetec.jalnoren.account.core.manager;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.account.core.interfaces.IHuaweiLoginModule;
import com.ralbetec.jalnoren.account.core.interfaces.IThirdAccountCheckLinstener;
import com.ralbetec.jalnoren.base.ModuleManager;

/**
 * 描述：华为登录Api代理类
 */
public class HuaweiLoginManager
{
    /**
     * Robust redirect consulted by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 华为登录
     */
    private static IHuaweiLoginModule module;
    /**
     * Becomes true only in init() when ModuleManager returned a real module, and no code here sets
     * it back to false.
     */
    private static boolean isAvailable;

    public static IHuaweiLoginModule get(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "get()",
                new Class[0], IHuaweiLoginModule.class);
        if(result.isSupported){
            return (IHuaweiLoginModule) result.result;
        }
        // The outer test skips the lock once a module is cached. The inner test, under the class
        // lock, stops a thread that waited on the lock from running init() again after another
        // thread already filled module.
        if(module==null){
            synchronized (HuaweiLoginManager.class){
                if(module==null){
                    init();
                }
            }
        }
        return module;
    }

    /**
     * This method is public and can be called again. Each call re-queries ModuleManager and
     * overwrites module, but a later fallback leaves an earlier true isAvailable unchanged.
     */
    public static void init(){
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "init()", new Class[0], void.class).isSupported){
            return;
        }
        module= ModuleManager.getModule("huaweiLogin", IHuaweiLoginModule.class);
        if(module==null){
            // Returning here skips the flag, so isAvailable() reports false while only the
            // fallback is present.
            module=getDefaultModule();
            return;
        }
        isAvailable=true;
    }

    private static IHuaweiLoginModule getDefaultModule(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDefaultModule()",
                new Class[0], IHuaweiLoginModule.class);
        if(result.isSupported){
            return (IHuaweiLoginModule) result.result;
        }
        // The fallback ignores both arguments and never calls the listener, so a caller waiting on
        // the callback gets no answer; check isAvailable() first.
        return new IHuaweiLoginModule() {
            @Override
            public void thirdAccountCheck(Activity context, IThirdAccountCheckLinstener checkLinstener) {

            }
        };
    }

    /**
     * 是否加载了该模块
     */
    public static boolean isAvailable(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isAvailable()",
                new Class[0], boolean.class);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        get();
        // Calling get() first makes sure init() has run, so the flag reflects the lookup instead
        // of reading false before any get() call.
        return isAvailable;
    }
}
