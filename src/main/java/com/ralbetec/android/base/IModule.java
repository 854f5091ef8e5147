package com.ralbetec.android.base;

/**
 * 基础模块：以名称注册到模块管理器，对外提供一个实现。
 */
public interface IModule<T> {

    /**
     * 模块的实现
     */
    T getModuleImpl();

    /**
     * 模块名称
     */
    String getModuleName();

    /**
     * 版本名称
     */
    String getVersionName();

    /**
     * 版本号
     */
    int getVersionCode();

    /**
     * 模块描述
     */
    String desc();

    /**
     * 依赖的模块
     */
    String[] listDependencies();

    /**
     * 释放
     */
    void release();
}
