/*
 * Groups the four account data views. Every getter returns that type's DEFAULT (logged out, not a
 * member, no baby, no orders) until a subclass overrides it.
 */
package com.ralbetec.jalnoren.account.base.base;

/**
 * 账号数据：用户、会员、孩子、应用内订单
 */
public class BaseAccountData {

    public static final BaseAccountData DEFAULT = new BaseAccountData();

    public BaseUserData<?> getUserData() {
        return BaseUserData.DEFAULT;
    }

    public BaseMemberData<?> getMemberData() {
        return BaseMemberData.DEFAULT;
    }

    public BaseBabyData getBabyData() {
        return BaseBabyData.DEFAULT;
    }

    public BaseInAppOrderData getInAppOrderData() {
        return BaseInAppOrderData.DEFAULT;
    }
}
