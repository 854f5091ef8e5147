/*
 * Preferences helper with one shared instance that names its store "AgreementPrefsFile" and
 * reports IPC support to BaseSpUtil.
 */
package com.ralbetec.jalnoren.agreement.core.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

/**
 * <p>Description  : 持久化工具类</p>
 */
public final class AgreementSpUtil extends BaseSpUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final AgreementSpUtil instance = new AgreementSpUtil();

    /**
     * Private, so the static instance is the only object of this class.
     */
    private AgreementSpUtil() {
    }

    @Override
    public String getSpName() {
        return "AgreementPrefsFile";
    }

    @Override
    public boolean supportIPC() {
        return true;
    }

}
