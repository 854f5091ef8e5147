/*
 * Reads the stored user on each call, so logging out stops adding these fields at once. accountId
 * goes in as text, and a null signature is put as null.
 */
package com.ralbetec.android.account.base.header;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;

import java.util.Map;

/**
 * 账号请求的头部字段：登录用户的帐号 ID 和登录凭证（随公共头部加密发送），未登录时不加
 */
public class AccountXXTeaHeader {

    public void headerInject(Map<String, Object> headers) {
        UserBean user = BBAccountCenter.getDefault().getUserBean();
        if (user == null) {
            return;
        }
        headers.put("AccountID", String.valueOf(user.getAccountId()));
        headers.put("LoginSignature", user.getLoginSignature());
    }
}
