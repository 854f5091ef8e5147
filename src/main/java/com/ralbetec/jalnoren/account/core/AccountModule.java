/*
 * Registers the account feature as a module. getModuleImpl hands out the shared
 * AccountImpl.INSTANCE, and SDK_AnalysisManager is the one declared dependency. The version
 * getters return the fixed values 301001 and "3.1.1".
 */
package com.ralbetec.jalnoren.account.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralbetec.jalnoren.account.base.base.BaseAccount;
import com.ralbetec.jalnoren.base.BBModule;

public class AccountModule extends BBModule<BaseAccount> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package can create the module.
     */
    AccountModule() {
    }

    @Override
    public BaseAccount getModuleImpl() {
        return AccountImpl.INSTANCE;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_AnalysisManager"};
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String getModuleName() {
        return "帐号管理";
    }

    @Override
    public int getVersionCode() {
        return 301001;
    }

    @Override
    public String getVersionName() {
        return "3.1.1";
    }

    @Override
    public void release() {

    }
}
