/*
 * Checked exception whose message names the module that already exists.
 */
package com.ralbetec.android.base;

/**
 * 添加的模块名称已存在时抛出，覆盖请使用 replaceModule
 */
public class ModuleExistException extends Exception {

    public ModuleExistException(String moduleName) {
        super("module already exists: " + moduleName);
    }
}
