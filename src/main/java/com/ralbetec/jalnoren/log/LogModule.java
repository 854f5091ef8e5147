/*
 * Module descriptor that exposes the shared LogImpl singleton as the IBBLog implementation, with a
 * fixed name, version name and description, a version code taken from the build config, and a
 * declared dependency on SDK_JSON.
 */
package com.ralbetec.jalnoren.log;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IBBLog;

public class LogModule extends BBModule<IBBLog> {

    @Override
    public IBBLog getModuleImpl() {
        return LogImpl.get();
    }

    @Override
    public String getModuleName() {
        return "LogManager";
    }

    @Override
    public String getVersionName() {
        return "2.0.0";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String desc() {
        return "Log输出组件";
    }

    @Override
    public void release() {

    }

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_JSON"};
    }
}
