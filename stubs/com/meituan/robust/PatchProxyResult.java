/*
 * Stand-in for the Robust hot-fix runtime (com.meituan.robust), which no registry serves.
 * What a patched method would answer: isSupported true means the patch ran and result is its value.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
