/*
 * Registers an IAgreement implementation with the module system as the agreement component. It
 * declares no dependencies and holds the implementation given to its constructor, which
 * getModuleImpl() returns. Version data comes from this package's BuildConfig: getVersionCode()
 * gives 20411 and getVersionName() gives "2.4.11".
 */
package com.ralbetec.jalnoren.agreement.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

/**
 * 描述：协议管理组件的描述
 */
public class AgreementModule extends BBModule<IAgreement> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * AgreementManagerImpl.init passes a fresh instance here. The reference is final, so it is
     * kept for the module's whole life.
     */
    public AgreementModule(IAgreement baseAgreementManager) {
        this.agreement = baseAgreementManager;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    private final IAgreement agreement;

    @Override
    public IAgreement getModuleImpl() {
        return agreement;
    }

    @Override
    public String desc() {
        return "协议管理组件";
    }

    @Override
    public String getModuleName() {
        return "协议管理组件";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    @Override
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Does nothing; the held implementation is not cleared.
     */
    @Override
    public void release() {

    }
}
