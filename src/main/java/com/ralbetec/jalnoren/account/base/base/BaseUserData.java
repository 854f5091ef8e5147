/*
 * Logged-in user view. The base answers as logged out: account id 0, null phone and user info, and
 * empty strings from both JSON getters, so callers still get answers even with no real account.
 */
package com.ralbetec.jalnoren.account.base.base;

/**
 * 登录用户的信息；未登录（或没有账号内核）时各项为空
 *
 * @param <T> 用户信息的实体
 */
public class BaseUserData<T> {

    public static final BaseUserData<Object> DEFAULT = new BaseUserData<>();

    public boolean isLogin() {
        return false;
    }

    public T getUserInfo() {
        return null;
    }

    /** 还没有设置登录密码 */
    public boolean isNotSetPassword() {
        return false;
    }

    public long getAccountId() {
        return 0;
    }

    public String getPhone() {
        return null;
    }

    /** 是否曾经付费过 */
    public boolean isPayVip() {
        return false;
    }

    /** 用户信息 json（给游戏） */
    public String getUserInfoJson() {
        return "";
    }

    /** 用户信息 json（给网页） */
    public String getUserInfoForWeb() {
        return "";
    }
}
