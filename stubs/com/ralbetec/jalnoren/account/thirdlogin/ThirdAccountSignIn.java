package com.ralbetec.jalnoren.account.thirdlogin;

import android.app.Activity;

import com.ralbetec.jalnoren.account.core.interfaces.IHuaweiLoginModule;
import com.ralbetec.jalnoren.account.core.interfaces.IThirdAccountCheckLinstener;
import com.ralbetec.jalnoren.account.core.interfaces.IThirdAccountModule;
import com.ralbetec.jalnoren.account.core.interfaces.IXiaomiLoginModule;
import com.ralbetec.jalnoren.base.BBModule;

/**
 * Stand-in for the Huawei and the Xiaomi account sign-in (each vendor's account SDK with its login
 * module, outside sign-in services that are not rebuilt), one instance registered under each name
 * that HuaweiLoginManager and XiaomiLoginManager look up. No vendor account is signed in on this
 * device: every authorisation ends cancelled (onFail), and no account data is ever given.
 */
public class ThirdAccountSignIn extends BBModule<IThirdAccountModule> implements IHuaweiLoginModule, IXiaomiLoginModule {

    public static final String HUAWEI = "huaweiLogin";
    public static final String XIAOMI = "xiaomiLogin";

    private final String vendor;

    /** @param vendor the vendor's name as the user reads it */
    public ThirdAccountSignIn(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public void thirdAccountCheck(Activity context, IThirdAccountCheckLinstener checkLinstener) {
        checkLinstener.onFail("用户取消了" + vendor + "帐号授权");
    }

    @Override
    public IThirdAccountModule getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return vendor + "帐号登录（替身）";
    }

    @Override
    public String getVersionName() {
        return "0";
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public String desc() {
        return "没有登录的" + vendor + "帐号，授权总是取消";
    }
}
