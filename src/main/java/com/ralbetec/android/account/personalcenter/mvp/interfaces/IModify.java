/*
 * Changes account data and reports every outcome through IModifyCallBack's single success method
 * plus the shared error hooks. Password reset comes in two forms: by account with a code, and by
 * email with a code. changeAccountPhone needs oldCode as well as the new phone's code.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;

/**
 * 修改帐号信息：密码、昵称、手机号
 */
public interface IModify {

    void changePwd(String oldPassword, String newPassword, IModifyCallBack callBack);

    void forgetPassword(String account, String password, String code, IModifyCallBack callBack);

    void setPassword(String password, IModifyCallBack callBack);

    void changeNickName(String nickName, IModifyCallBack callBack);

    void changePhone(String phone, String code, IModifyCallBack callBack);

    void changeAccountPhone(String phone, String code, String oldCode, IModifyCallBack callBack);

    void forgetPasswordByEmail(String email, String password, String code, IModifyCallBack callBack);
}
