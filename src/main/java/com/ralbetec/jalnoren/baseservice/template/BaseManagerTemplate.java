/*
 * Lazily looks up the module implementing T through ModuleManager by the name getModuleName
 * returns. It hands out getDefaultModule() whenever no implementation has been found yet.
 */
package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * Describe:管理类的模板,使用泛型指定为管理类的接口类。子类需要指定对应的接口实现{@link BaseManagerTemplate#getModuleName()}和空实现 {@link #getDefaultModule()}
 */
public abstract class BaseManagerTemplate<T> {
    /**
     * 管理类对应的模块名称
     *
     * @return 模块名称
     */
    public abstract String getModuleName();

    /**
     * 管理类接口的空实现
     *
     * @return 管理类接口的空实现
     */
    public abstract T getDefaultModule();


    /**
     * Cached implementation; it stays null until a lookup returns a module.
     */
    private T impl;
    /**
     * Set once a lookup has run after AppModuleManager reported its modules initialized; after
     * that no further lookups happen, even if impl is still null.
     */
    private boolean hasInit = false;

    /**
     * 获取接口Module的实现
     * <p> 如果还未初始化完成所有模块 则返回默认空实现</p>
     * <p> 如果初始化完成所有模块 则返回实际实现类</p>
     *
     * @return 实际实现类或默认空实现
     */
    public T getImpl() {
        if (impl == null && !hasInit) {
            synchronized (BaseManagerTemplate.this) {
                if (impl == null) {
                    // Readiness is read before the lookup, so if modules finish initializing in
                    // between, hasInit stays false and the next call looks up again instead of
                    // keeping a miss.
                    boolean modulesReady = AppModuleManager.get().hasInitModules();
                    try {
                        impl = (T) ModuleManager.getModule(getModuleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (modulesReady) {
                        hasInit = true;
                    }
                }
            }
        }
        if (impl != null) {
            return impl;
        } else {
            // Example: if this is called before modules are initialized and getModule returns
            // null, hasInit stays false, the default is returned, and the next call retries.
            return getDefaultModule();
        }
    }
}
