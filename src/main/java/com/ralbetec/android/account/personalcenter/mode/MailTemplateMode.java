/*
 * Integer codes for the mail template to send: 0 is common, 1 is forgotten password, and 2 is an
 * account-deletion request.
 */
package com.ralbetec.android.account.personalcenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @描述:发送邮件的模板类型
 */
public class MailTemplateMode {
    public static final int MAIL_TEMPLATE_COMMON = 0;
    /**
     * 忘记密码的模板
     */
    public static final int MAIL_TEMPLATE_FORGET_PWD = 1;
    /**
     * 申请注销账号的模板
     */
    public static final int MAIL_TEMPLATE_APPLY_DELETE_ACCOUNT = 2;

    /**
     * Marker annotation with source retention only, so it does not survive compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }
}
