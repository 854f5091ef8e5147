/*
 * Keeps one baby profile as a JSON string in SpUtil under ACCOUNT_BABYINFO_DATA. An account-center
 * BabyInfo is turned into a BabyInfoBean before it is stored, and the stored string is parsed back
 * into a bean when read. An empty string means no profile.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import android.text.TextUtils
import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.android.account.base.bean.BabyInfo
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean
import com.ralbetec.jalnoren.account.core.utils.SpUtil
import com.ralbetec.jalnoren.base.proxy.JsonUtil

object BabyInfoRepository {

    /**
     * 保存宝宝信息到本地，传 null 时清空本地数据
     */
    fun saveLocalBabyInfo(babyInfo: BabyInfo?) {
        if(babyInfo == null ){
            // Null is stored as an empty string, which getLocationBabyInfo reads back as null, so
            // this clears the saved profile.
            saveLocalBabyInfoJson(null)
        }else{
            val babyInfoBean = BabyInfoBean()
            // The account nickName goes into the bean's name, and only these four fields are
            // copied.
            babyInfoBean.name = babyInfo.nickName
            babyInfoBean.birthday = babyInfo.birthday
            babyInfoBean.sex = babyInfo.sex
            babyInfoBean.avatarUrl = babyInfo.avatarUrl
            saveLocalBabyInfoJson(babyInfoBean)
        }
    }

    fun saveLocalBabyInfoJson(babyInfoBean : BabyInfoBean?){
        val json = if (babyInfoBean == null ){
            ""
        }else{
            JsonUtil.toJson(babyInfoBean)
        }
        SpUtil.getInstance().putString(BabyInfoSpUtil.ACCOUNT_BABYINFO_DATA,json,true)
    }


    fun getLocationBabyInfo(): BabyInfoBean?{
        val json = SpUtil.getInstance().getString(BabyInfoSpUtil.ACCOUNT_BABYINFO_DATA,"",true)
        // A missing or empty stored string yields null instead of being parsed.
        return if (! TextUtils.isEmpty(json)) {
            JsonUtil.fromJson(json, BabyInfoBean::class.java)
        } else {
            null
        }
    }


    fun getAccountCenterBabyInfo(): BabyInfo?{
        // Uses the first entry of the account center's list; a null or empty list gives null.
        return BBAccountCenter.getDefault().babyInfoList?.let { if (it.size > 0) it[0] else null }
    }
}

/**
 * Holds the storage key shared by the save and read paths; it is private to this file.
 */
private class BabyInfoSpUtil {
    companion object {
        const val ACCOUNT_BABYINFO_DATA = "account_babyinfo_data"
    }
}
