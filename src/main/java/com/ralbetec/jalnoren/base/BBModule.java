/*
 * A base for registered modules with these defaults: no dependencies and a release that does
 * nothing.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.IModule;

import java.util.Map;

/**
 * 组件模块：子类给出名称、版本和实现，以名称注册到 {@link ModuleManager}
 */
public abstract class BBModule<T> implements IModule<T> {

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void release() {
    }

    /**
     * 模块带的第三方SDK版本，名称 → 版本
     */
    public Map<String, String> getSdkVersions() {
        // This is null, not an empty map, unless a subclass overrides it.
        return null;
    }
}
