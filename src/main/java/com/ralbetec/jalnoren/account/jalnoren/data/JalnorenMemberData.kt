/*
 * Works out membership from the logged-in user's VIP type list; expiry values are in seconds.
 */
package com.ralbetec.jalnoren.account.jalnoren.data

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.account.base.base.BaseMemberData

/**
 * 会员信息：登录用户的会员类型列表（账号同步时随用户更新），过期时间（秒）未到的为会员
 */
object JalnorenMemberData : BaseMemberData<List<UserBean.VipType>>() {

    /**
     * No user or no list gives an empty list through orEmpty.
     */
    private fun vipTypes(): List<UserBean.VipType> = JalnorenUserData.getUserInfo()?.vipTypeList.orEmpty()

    /**
     * Example: expiry 5000 s and now 4000 s make the user a member, and getVipEndTime then returns
     * 5,000,000 ms.
     */
    override fun isMembers(): Boolean = vipTypes().any { it.vipExpiry > System.currentTimeMillis() / 1000 }

    /**
     * Overdue means the user had VIP types but none is still valid; an empty list is neither
     * member nor overdue.
     */
    override fun isMembersOverdue(): Boolean = vipTypes().isNotEmpty() && !isMembers()

    /** 最晚的过期时间（毫秒） */
    override fun getVipEndTime(): Long = (vipTypes().maxOfOrNull { it.vipExpiry } ?: 0) * 1000L
}
