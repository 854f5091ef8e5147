/*
 * Gives lazy, shared access to the module that ModuleManager holds under "xiaomiLogin". If none is
 * registered, it falls back to an object whose thirdAccountCheck is empty. The isAvailable flag
 * records whether a real module was found, and get() always runs the lookup first. Every method
 * defers to a Robust patch when PatchProxy reports the call as supported.
 */
package com.ralbetec.jalnoren.account.core.manager;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.account.core.interfaces.IThirdAccountCheckLinstener;
import com.ralbetec.jalnoren.account.core.interfaces.IXiaomiLoginModule;
import com.ralbetec.jalnoren.base.ModuleManager;

/**
 * 描述：小米登录Api代理类
 */
public class XiaomiLoginManager
{
    /**
     * Robust redirect passed to each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 小米登录
     */
    private static IXiaomiLoginModule module;
    /**
     * Set only when init() gets a non-null module from ModuleManager; the fallback path leaves it
     * untouched.
     */
    private static boolean isAvailable;

    public static IXiaomiLoginModule get(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "get()",
                new Class[0], IXiaomiLoginModule.class);
        if(result.isSupported){
            return (IXiaomiLoginModule) result.result;
        }
        // The double null check avoids locking on every call. It also keeps two threads that race
        // on the first call from both running init().
        if(module==null){
            synchronized (XiaomiLoginManager.class){
                if(module==null){
                    init();
                }
            }
        }
        return module;
    }

    /**
     * This method is public, so a direct call repeats the lookup and replaces module. It never
     * clears isAvailable, so a true value survives a later fallback.
     */
    public static void init(){
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "init()", new Class[0], void.class).isSupported){
            return;
        }
        module= ModuleManager.getModule("xiaomiLogin", IXiaomiLoginModule.class);
        if(module==null){
            // The early return leaves isAvailable false, and that is the signal that only the
            // fallback exists.
            module=getDefaultModule();
            return;
        }
        isAvailable=true;
    }

    private static IXiaomiLoginModule getDefaultModule(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDefaultModule()",
                new Class[0], IXiaomiLoginModule.class);
        if(result.isSupported){
            return (IXiaomiLoginModule) result.result;
        }
        // This fallback does nothing with the Activity or the listener, so no check result is ever
        // delivered through it.
        return new IXiaomiLoginModule() {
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
        // The flag is read after get() so that the lookup has happened; a caller asking before any
        // get() would otherwise see false.
        return isAvailable;
    }
}
