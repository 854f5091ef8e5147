/*
 * Reports a login result. The extra outcomes have empty default bodies, so an implementer
 * overrides only the ones its screen handles, and the rest are dropped silently.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface ILoginCallBack extends ICallBack {

    void loginSuccess(UserBean userBean);

    /** 第三方帐号还没有绑定手机号 */
    default void needBindPhone() {
    }

    /** 帐号已申请注销 */
    default void accountApplyDelete(String msg) {
    }

    /** 手机号（邮箱）没有注册 */
    default void unRegister(String msg) {
    }
}
