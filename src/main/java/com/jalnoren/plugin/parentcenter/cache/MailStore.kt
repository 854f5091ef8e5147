/*
 * Stores the list of mail beans as JSON in two places, the key-chain cache and SpUtil, and reads
 * it back from the key-chain copy first, falling back to SpUtil. On read, an entry whose open type
 * is "4" is kept or dropped according to the user type on that bean and whether the current user
 * counts as a developer. Entries with any other open type always pass through. saveMails writes
 * both copies, so a later read finds data even when the key-chain copy is empty.
 */
package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.managers.UserTypeManager
import com.jalnoren.plugin.parentcenter.bean.MailBean
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 家长邮件缓存
 */
internal object MailStore : XmlKeyChainCache("pm.b") {

    fun getMails(): MutableList<MailBean> {
        val type: Type = object : TypeToken<MutableList<MailBean>>() {}.type
        var mails = getKeyChain("DATA_PARENTS_MAIL", "")
        if (TextUtils.isEmpty(mails)) {
            // The fallback runs only when the key-chain value is null or empty.
            mails = SpUtil.getString("DATA_PARENTS_MAIL", "", true)
        }
        val tmps: List<MailBean>
        tmps = if (!TextUtils.isEmpty(mails)) {
            // Gson returns null for a JSON literal null, so that case becomes an empty list
            // instead of failing on the loop below.
            Gson().fromJson(mails, type) ?: ArrayList<MailBean>()
        } else {
            ArrayList()
        }
        val ds = ArrayList<MailBean>()
        for (tmp in tmps) {
            if (TextUtils.equals(tmp.getOpen_type(), "4")) {
                if (shouldShowMail(tmp)) {
                    ds.add(tmp)
                }
            } else {
                ds.add(tmp)
            }
        }
        return ds
    }

    fun saveMails(mails: List<MailBean>?) {
        // A null list leaves both stored copies as they are, while an empty list is written as
        // "[]".
        if (mails == null) {
            return
        }
        val mapInfo = Gson().toJson(mails)
        setKeyChain("DATA_PARENTS_MAIL", mapInfo)
        SpUtil.putString("DATA_PARENTS_MAIL", mapInfo, true)
    }

    private fun shouldShowMail(mailBean: MailBean): Boolean {
        // User type 1 is shown only to developers and 2 only to non-developers; any other value is
        // shown to everyone.
        return when (mailBean.getUserType()) {
            1 -> isDeveloper
            2 -> !isDeveloper
            else -> true
        }
    }

    val isForceNewDev: Boolean
        get() = SpUtil.getBoolean("forceNewDev", false)

    private val isDeveloper: Boolean
        get() {
            // In a debug build, the forceNewDev flag makes the user a developer regardless of the
            // stored user type.
            if (App.get().debug && isForceNewDev) {
                return true
            }
            val userTypeBean =
                UserTypeManager.get().userType
            return TextUtils.equals("1", userTypeBean.getDevUserType())
        }
}
