/*
 * Setters only: a caller fills phone plus whichever of password and captchaNo its login mode uses,
 * leaving the other null.
 */
package com.ralbetec.android.account.personalcenter.bean;

/**
 * 手机号登录的请求：密码（MD5）或短信验证码
 */
public class LoginReq {

    private String phone;
    private String password;
    private String captchaNo;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCaptchaNo(String captchaNo) {
        this.captchaNo = captchaNo;
    }
}
