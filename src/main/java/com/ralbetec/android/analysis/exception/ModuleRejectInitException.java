/*
 * Checked exception that carries a message when an analytics module name is rejected.
 */
package com.ralbetec.android.analysis.exception;

/**
 * 不接受的统计模块名称
 */
public class ModuleRejectInitException extends Exception {

    public ModuleRejectInitException(String message) {
        super(message);
    }
}
