/*
 * A process-wide registry that maps module names to modules in insertion order. Every method
 * except the typed lookup locks on the single instance. addModule refuses duplicate names, and
 * replaceModule swaps the entry and releases the module it displaced. The release methods call
 * release on each module and drop its entry.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleExistException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 模块注册表：名称 → 模块
 */
public class ModuleManagerImpl {

    private static final ModuleManagerImpl INSTANCE = new ModuleManagerImpl();

    private final Map<String, BBModule> modules = new LinkedHashMap<>();

    public static ModuleManagerImpl get() {
        return INSTANCE;
    }

    public synchronized void addModule(String moduleName, BBModule module) throws ModuleExistException {
        if (modules.containsKey(moduleName)) {
            throw new ModuleExistException(moduleName);
        }
        modules.put(moduleName, module);
    }

    public synchronized void replaceModule(String moduleName, BBModule module) {
        BBModule old = modules.put(moduleName, module);
        // Release is skipped when the same instance is registered again, since releasing it would
        // tear down the module that stays registered.
        if (old != null && old != module) {
            old.release();
        }
    }

    /**
     * Returns the module itself, where getModule returns its implementation.
     */
    public synchronized IModule getBaseModule(String moduleName) {
        return modules.get(moduleName);
    }

    public synchronized Object getModule(String moduleName) {
        BBModule module = modules.get(moduleName);
        return module == null ? null : module.getModuleImpl();
    }

    /**
     * 模块的实现不是所需类型时返回 null
     */
    public <T> T getModule(String moduleName, Class<T> clazz) {
        // This method has no lock of its own; it relies on the locked getModule. A missing module
        // or an implementation of another type both give null, because isInstance(null) is false.
        Object impl = getModule(moduleName);
        return clazz.isInstance(impl) ? clazz.cast(impl) : null;
    }

    public synchronized boolean isModuleExist(String moduleName) {
        return modules.containsKey(moduleName);
    }

    public synchronized String[] listModules() {
        // Returns a snapshot array, so callers can walk it without holding the lock.
        return modules.keySet().toArray(new String[0]);
    }

    public synchronized void releaseModule(String moduleName) {
        BBModule module = modules.remove(moduleName);
        if (module != null) {
            module.release();
        }
    }

    public synchronized void releaseAllModule() {
        // Modules are released in the order they were registered, and the map is cleared only
        // after every release has run.
        for (BBModule module : modules.values()) {
            module.release();
        }
        modules.clear();
    }
}
