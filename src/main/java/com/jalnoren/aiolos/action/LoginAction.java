/*
 * Login data contract: login sets account id, signature, VIP type and VIP period together, and the
 * accessors read or change each field.
 */
package com.jalnoren.aiolos.action;

/**
 * 描述：用户登录信息
 */
public interface LoginAction {

    void login(long accountId, String loginSignature, int vipType, long vipStartTime, long vipEndTime);

    long getAccountId();

    void setAccountId(long accountId);

    String getLoginSignature();

    void setLoginSignature(String loginSignature);

    int getVipType();

    void setVipType(int vipType);

    long getVipStartTime();

    void setVipStartTime(long vipStartTime);

    long getVipEndTime();

    void setVipEndTime(long vipEndTime);
}
