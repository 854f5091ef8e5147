/*
 * Keeps paid and unionVip in volatile fields, so a write on one thread is seen by reads on others.
 * isMembers instead asks the account's member data on every call.
 */
package com.jalnoren.helper

import com.ralbetec.jalnoren.account.base.AccountManager

/**
 * 用户的付费状态（付费去广告）；付费插件确认付费后置为真，否则未付费
 */
object BBPayHelper {

    @Volatile
    private var paid = false

    fun isPaid(): Boolean = paid

    /** 是否为会员（账号的会员数据） */
    fun isMembers(): Boolean = AccountManager.getMemberData().isMembers

    /** 会员中心告知的联合会员状态 */
    @Volatile
    private var unionVip = false

    fun setIsUnionVip(isUnionVip: Boolean) {
        unionVip = isUnionVip
    }
}
