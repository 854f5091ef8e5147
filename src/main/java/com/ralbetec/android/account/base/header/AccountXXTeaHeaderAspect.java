/*
 * AspectJ advice that runs after each execution of BaseHeader.appendHeadAspectMethod. It takes
 * that call's first argument, casts it to a String-to-Object map, and passes it to
 * AccountXXTeaHeader.headerInject so extra header entries are added. Any exception during
 * injection is caught and printed, including a failed cast or a call with no arguments, so the
 * advised call is not disturbed.
 */
package com.ralbetec.android.account.base.header;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class AccountXXTeaHeaderAspect {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 定义pointcut , 在类中使用 appendHeadAspectMethod方法
     */
    @Pointcut("execution(* com.ralbetec.jalnoren.network.header.BaseHeader.appendHeadAspectMethod(..))")
    public void callMethod() {

    }

    /**
     * 对符合要求的方法进行xxtea header添加
     */
    @After("callMethod()")
    public void afterMethodCall(JoinPoint joinPoint) {
        // Robust hot-patch hook: when a patch for this method is loaded, the patched code runs and
        // this body is skipped.
        if(PatchProxy.proxy(new Object[]{joinPoint}, this, changeQuickRedirect, false, "afterMethodCall(JoinPoint)", new Class[]{JoinPoint.class}, Void.TYPE).isSupported) return;
        Object[] methodArgs = joinPoint.getArgs();
        try{
            // A null first argument is skipped, and an empty argument array throws here and lands
            // in the catch below.
            if(methodArgs[0] != null){
                new AccountXXTeaHeader().headerInject((Map<String, Object>)methodArgs[0]);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
