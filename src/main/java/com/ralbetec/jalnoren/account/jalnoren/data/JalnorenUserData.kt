/*
 * Exposes the user held by BBAccountPersonalCenter's default instance through the BaseUserData
 * contract. Every accessor calls getUserInfo afresh, so nothing is cached and each answer reflects
 * the account center at the moment of the call.
 */
package com.ralbetec.jalnoren.account.jalnoren.data

import com.google.gson.Gson
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter
import com.ralbetec.jalnoren.account.base.base.BaseUserData

/**
 * 登录用户：账号中心保存的用户，带有登录凭证时为已登录
 */
object JalnorenUserData : BaseUserData<UserBean>() {

    /**
     * A user whose loginSignature is null or empty counts as logged out, and so does having no
     * user at all.
     */
    override fun isLogin(): Boolean = !getUserInfo()?.loginSignature.isNullOrEmpty()

    override fun getUserInfo(): UserBean? = BBAccountPersonalCenter.getDefault().userBean

    override fun isNotSetPassword(): Boolean = getUserInfo()?.isPassword == 0

    /**
     * Falls back to 0 when there is no user.
     */
    override fun getAccountId(): Long = getUserInfo()?.accountId ?: 0

    override fun getPhone(): String? = getUserInfo()?.phone

    override fun isPayVip(): Boolean = !getUserInfo()?.vipTypeList.isNullOrEmpty()

    /**
     * Returns an empty string, not null, when there is no user.
     */
    override fun getUserInfoJson(): String = getUserInfo()?.let { Gson().toJson(it) } ?: ""

    override fun getUserInfoForWeb(): String = getUserInfoJson()
}
