/*
 * Requests verification codes by SMS, voice or email and checks a code, all through
 * ISmsCodeCallBack. The account-bound variants take no phone or email, and sendEmailCaptcha also
 * takes an int type.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack;

/**
 * 发送与校验验证码（短信、语音、邮件）
 */
public interface ISmsCode {

    void sendSmsCaptcha(String phone, ISmsCodeCallBack callBack);

    void sendUpdatePhoneCaptcha(String phone, ISmsCodeCallBack callBack);

    void sendAccountCaptcha(ISmsCodeCallBack callBack);

    void checkCaptchaNo(String code, ISmsCodeCallBack callBack);

    void sendEmailCaptcha(String email, int type, ISmsCodeCallBack callBack);

    void sendAccountEmailCaptcha(ISmsCodeCallBack callBack);

    void sendVoiceCaptcha(String phone, ISmsCodeCallBack callBack);
}
