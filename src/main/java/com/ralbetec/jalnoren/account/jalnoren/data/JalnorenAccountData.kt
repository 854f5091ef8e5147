/*
 * Internal singleton that binds the four account data views to this app. User and member data are
 * their own objects, baby info comes from BabyInfoBusiness, and purchased goods come from
 * JalnorenAppOrderData.
 */
package com.ralbetec.jalnoren.account.jalnoren.data

import com.ralbetec.jalnoren.account.base.base.BaseAccountData
import com.ralbetec.jalnoren.account.base.base.BaseBabyData
import com.ralbetec.jalnoren.account.base.base.BaseInAppOrderData
import com.ralbetec.jalnoren.account.base.base.BaseMemberData
import com.ralbetec.jalnoren.account.base.base.BaseUserData
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean
import com.ralbetec.jalnoren.account.jalnoren.business.BabyInfoBusiness

/**
 * 本应用的账号数据：登录用户、孩子信息、已购商品
 */
internal object JalnorenAccountData : BaseAccountData() {

    /**
     * Created once, but getBabyInfo asks BabyInfoBusiness on every call, so it returns the current
     * stored info, or null when there is none.
     */
    private val babyData = object : BaseBabyData() {
        override fun getBabyInfo(): BabyInfoBean? = BabyInfoBusiness.getBabyInfo()
    }

    override fun getUserData(): BaseUserData<*> = JalnorenUserData

    override fun getMemberData(): BaseMemberData<*> = JalnorenMemberData

    override fun getBabyData(): BaseBabyData = babyData

    override fun getInAppOrderData(): BaseInAppOrderData = JalnorenAppOrderData
}
