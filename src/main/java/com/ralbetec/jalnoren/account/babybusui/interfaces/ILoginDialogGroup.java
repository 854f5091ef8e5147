/*
 * Declares the login dialog screens a flow can switch between: login, SMS check for a phone, auto
 * login, third-party binding, password reset and SMS login.
 */
package com.ralbetec.jalnoren.account.babybusui.interfaces;

import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean;

public interface ILoginDialogGroup {
    //登录页
    void showLogin();

    //验证码
    void showSmsCheck(String phone);

    //自动登录
    void showAutoLogin();

    //用户绑定手机号
    void showThirdBind(ThirdLoginDataBean thirdLoginDataBean);

    //忘记密码
    void showForgetPassword();

    //验证码登录
    void showSmsLogin();
}
