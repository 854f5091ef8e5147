/*
 * Wraps one package name fixed at construction; the final field and the lack of a setter make each
 * instance immutable.
 */
package com.jalnoren.bean;

/**
 * 设备上安装的一个应用
 */
public class AppInfoBean {

    private final String packageName;

    public AppInfoBean(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
