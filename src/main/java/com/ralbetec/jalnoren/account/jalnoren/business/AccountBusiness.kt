/*
 * Account data logic built around a remembered login state. initAccountData records the starting
 * state, and loginStateChange compares against it later. On a change, loginStateChange resets the
 * expiry and rest-time flags, refreshes VIP goods, rest config and baby info side by side, and
 * reports user fields to analytics. Clearing and syncing go to LoginBusiness and
 * CheckUserBusiness, and submitting posts rest config only after a local edit.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import com.ralbetec.jalnoren.account.jalnoren.CommonAccountConfig
import com.ralbetec.jalnoren.account.jalnoren.data.JalnorenUserData
import com.ralbetec.jalnoren.account.jalnoren.repository.PurchasingRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.RestConfigRepository
import com.ralbetec.jalnoren.account.base.AccountCallback
import com.ralbetec.jalnoren.account.base.interfaces.business.IAccountBusiness
import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper

/**
 * Describe:账号数据业务
 */
object AccountBusiness: IAccountBusiness {

    /**
     * Login state from init or from the end of the last loginStateChange; comparing it with the
     * current state detects a login or a logout.
     */
    var oldLoginState = false

    override fun initAccountData() {
        oldLoginState = JalnorenUserData.isLogin()
        AccountCallback.onInitAccountData()
        getShanyanPhoneInfo()
    }

    override fun clearUserData(funSuccess: (() -> Unit)?, funFail: ((errorMsg: String) -> Unit)?) {
        LoginBusiness.logout(funSuccess, funFail)
    }

    override fun synAccountData(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
        CheckUserBusiness.loginAuto(funSuccess, funFail)
    }

    /**
     * When logged out this always fails. When logged in it succeeds at once, unless rest times
     * were edited; then the post's own callbacks decide.
     */
    override fun submitAccountData(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
        if (JalnorenUserData.isLogin()) {
            //如果更新过作息，则需要同步提交服务端
            if (RestTimeHelper.isUpdateRestConfig()) {
                RestConfigRepository.postRestConfig(funSuccess, funFail)
            } else {
                funSuccess?.invoke()
            }
        } else {
            funFail?.invoke()
        }
    }

    /**
     * 登录状态发生变化
     */
    fun loginStateChange(allDataUpdateSuccess: (() -> Unit)? = null) {
        val newLoginState = JalnorenUserData.isLogin()
        val isLoginStatusChange = oldLoginState != newLoginState
        //如果登录状态发生变化，则告诉更新登录信息
        if (isLoginStatusChange) {
            //强制设置为false
            CommonAccountConfig.setLoginHasExpired(false)
            //还原作息更新状态
            RestTimeHelper.setUpdateRestConfig(false)
        }
        // Counts finished refreshes. allDataUpdateSuccess fires when the third of the three
        // callbacks below arrives, in any order; a refresh that never calls back leaves it
        // unfired.
        var syn = 0
        //vip列表、作息、宝宝信息都更新完成后回调
        val funUpdateConfigCallback: () -> Unit = {
            syn++
            if (syn >= 3) {
                allDataUpdateSuccess?.invoke()
            }
        }
        //更新云端vip列表
        PurchasingRepository.updateVipGoodsList { funUpdateConfigCallback() }
        //更新作息
        RestConfigRepository.updateRestConfig { funUpdateConfigCallback() }
        //更新宝宝列表信息
        BabyInfoBusiness.synBabyInfo { funUpdateConfigCallback() }
        //更新第三方帐号绑定信息
        ThirdAccountBusiness.synBindLoginDetailInfo()
        //绑定及登录分析上报
        loginAiolosAnalysis(isLoginStatusChange)
        //获取闪验手机信息
        getShanyanPhoneInfo()
        // Set last, so the next call compares against this call's state.
        oldLoginState = newLoginState
    }

    /**
     * 获取闪验手机号
     */
    private fun getShanyanPhoneInfo() {
        val isLogin = JalnorenUserData.isLogin()
        // Phone info is fetched only while logged out.
        if (!isLogin) {
            ShanyanLoginManager.get().getPhoneInfo()
        }
    }

    /**
     * 登录及绑定分析上报
     */
    private fun loginAiolosAnalysis(isLoginStatusChange: Boolean) {
        var userId = ""
        var logintype = ""
        var phoNum = ""
        var powerUser = ""
        // With no user info, all four analytics fields are set to empty strings, which overwrites
        // the earlier values.
        JalnorenUserData.getUserInfo()?.let {
            userId = it.getPhone()
            logintype = 4.toString()
            phoNum = it.getPhone()
            if (!it.getVipTypeList().isNullOrEmpty()) {
                val vipData = it.getVipTypeList()[0]
                // Only the first VIP entry counts: type 1 with expiry 0 gives "1", and type 1 with
                // any other expiry gives "0".
                powerUser = if (vipData.vipType == 1 && vipData.vipExpiry == 0) {
                    "1"
                } else {
                    "0"
                }
            }
        }
        //始终set
        AiolosAnalysisManager.getInstance().setCS("uco", userId)
        AiolosAnalysisManager.getInstance().setCS("uct", logintype)
        AiolosAnalysisManager.getInstance().setCS("pho", phoNum)
        AiolosAnalysisManager.getInstance().setCS("pow", powerUser)
    }
}
