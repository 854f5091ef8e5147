/*
 * Stand-in for the Robust hot-fix runtime (com.meituan.robust), which no registry serves.
 * The app calls the form with the method's signature as a String. No patch is ever loaded,
 * so every call answers "not supported" and the original method body runs.
 */
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         String methodSignature, Class[] paramTypes, Class returnType) {
        // Robust instead asks a non-null redirect whether it supports the method and, if so,
        // returns what accessDispatch gives.
        return new PatchProxyResult();
    }
}
