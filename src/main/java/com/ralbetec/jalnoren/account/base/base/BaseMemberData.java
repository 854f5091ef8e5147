/*
 * Membership view. The base reports not a member, not overdue and an end time of 0;
 * JalnorenMemberData works these out from the user's VIP list.
 */
package com.ralbetec.jalnoren.account.base.base;

/**
 * 会员信息；没有会员数据时不是会员
 *
 * @param <T> 会员信息的实体
 */
public class BaseMemberData<T> {

    public static final BaseMemberData<Object> DEFAULT = new BaseMemberData<>();

    public boolean isMembers() {
        return false;
    }

    public boolean isMembersOverdue() {
        return false;
    }

    /** 会员到期时间（毫秒），不是会员时为 0 */
    public long getVipEndTime() {
        return 0;
    }
}
