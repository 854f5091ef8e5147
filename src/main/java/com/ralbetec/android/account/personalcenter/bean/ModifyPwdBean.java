/*
 * Carries the new loginSignature that the server returns after a password change.
 */
package com.ralbetec.android.account.personalcenter.bean;

/**
 * 改密码后的新登录凭证
 */
public class ModifyPwdBean {

    private String loginSignature;

    public String getLoginSignature() {
        return loginSignature;
    }
}
