/*
 * Stand-in for the Robust hot-fix runtime (com.meituan.robust), which no registry serves.
 * The field that each instrumented class holds; no patch is ever loaded here, so it stays null.
 */
package com.meituan.robust;

/**
 * Empty here, while the Robust interface declares isSupport and accessDispatch, which a loaded
 * patch implements.
 */
public interface ChangeQuickRedirect {
}
