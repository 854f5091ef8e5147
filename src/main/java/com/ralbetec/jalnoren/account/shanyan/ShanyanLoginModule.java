/*
 * Describes the Shanyan login SDK to the module system. It declares no dependencies and hands out
 * the shared ShanyanLoginImpl.INSTANCE. Its version comes from this package's BuildConfig: code
 * 301001 and name "3.1.1".
 */
package com.ralbetec.jalnoren.account.shanyan;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginModule;
import com.ralbetec.jalnoren.base.BBModule;

/**
 * 描述：闪验登录模块描述
 */
public class ShanyanLoginModule extends BBModule<IShanyanLoginModule> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package can create the descriptor.
     */
    ShanyanLoginModule() {
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public IShanyanLoginModule getModuleImpl() {
        return ShanyanLoginImpl.INSTANCE;
    }

    @Override
    public String desc() {
        // Returns null instead of a description, so callers of desc() must handle null.
        return null;
    }

    @Override
    public String getModuleName() {
        return "闪验登录Sdk";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    @Override
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public void release() {

    }
}
