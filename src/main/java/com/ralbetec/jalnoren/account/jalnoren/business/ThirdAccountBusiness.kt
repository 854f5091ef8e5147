/*
 * Links a Huawei or Xiaomi account to the signed-in user, logs in with one, or removes that link,
 * and keeps two shared flags showing which provider is bound. getThirdAccountModule picks the
 * provider SDK, and thirdAccountCheck runs its authorization. The resulting ThirdLoginDataBean
 * then goes to a presenter call chosen by data.third. The singleton's flags are updated in the
 * success callbacks, and onChangeThirdAccount then tells AccountCallback. If neither manager is
 * available, every public entry point returns without calling any of its callbacks.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import android.app.Activity
import com.ralbetec.android.account.personalcenter.mvp.persent.ThirdProcessPersonalCenterPresenter
import com.ralbetec.jalnoren.account.jalnoren.data.JalnorenUserData
import com.ralbetec.jalnoren.account.base.AccountCallback
import com.ralbetec.jalnoren.account.base.interfaces.business.IThirdAccountBusiness
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.interfaces.IThirdAccountCheckLinstener
import com.ralbetec.jalnoren.account.core.interfaces.IThirdAccountModule
import com.ralbetec.jalnoren.account.core.manager.HuaweiLoginManager
import com.ralbetec.jalnoren.account.core.manager.XiaomiLoginManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.LoginCallback
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.ThirdProcessCallback
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * Description:第三方业务
 */
object ThirdAccountBusiness : IThirdAccountBusiness {
    /**
     * Process-wide state read by other code; it is only as fresh as the last sync, bind, unbind or
     * login callback that touched it.
     */
    var isBindHuaweiAccount = false
    var isBindXiaomiAccount = false
    /**
     * Refreshes both flags from the server; only the success callback is handled here, so other
     * outcomes leave the flags as they were.
     */
    override fun synBindLoginDetailInfo() {
        // 请求第三方登录绑定信息
        getThirdAccountModule() ?: return
        if (!JalnorenUserData.isLogin()) { //未登录则默认为未绑定
            isBindHuaweiAccount = false
            isBindXiaomiAccount = false
            return
        }
        ThirdProcessPersonalCenterPresenter(null).getBindLoginDetailInfo(object : ThirdProcessCallback() {
            override fun getBindLoginDetailInfoSuccess(mutableSet: MutableSet<out Int>?) {
                // A null set clears both flags; for example {7} sets Huawei true and Xiaomi false,
                // using the same 7 and 11 that removeBindLogin receives in the HuaWei and XiaoMi
                // branches.
                isBindHuaweiAccount = mutableSet?.contains(7) ?: false
                isBindXiaomiAccount = mutableSet?.contains(11) ?: false
            }
        })
    }

    /**
     * Runs provider authorization first and binds only after it succeeds; authorization failure
     * passes the provider's message straight to funFail.
     */
    override fun bindThirdAccount(
        activity: Activity,
        funSuccess: () -> Unit,
        funFail: (String) -> Unit
    ) {
        // 使用第三方绑定
        getThirdAccountModule()?.thirdAccountCheck(activity, object : IThirdAccountCheckLinstener{
            override fun onSuccess(data: ThirdLoginDataBean) {
                LogUtil.e("thirdLogin", "thirdLogin onSuccess")
                // 如果绑定到某个第三方上，则调用后台绑定第三方接口
                bindThirdAccount(data, {
                    // The flag is chosen by which manager is available, not by data.third; Huawei
                    // is checked first, so if both are available only the Huawei flag changes.
                    if (HuaweiLoginManager.isAvailable()) {
                        isBindHuaweiAccount = true
                    } else if (XiaomiLoginManager.isAvailable()) {
                        isBindXiaomiAccount = true
                    }
                    // Listeners are notified before funSuccess, so they see the updated flags
                    // first.
                    onChangeThirdAccount()
                    funSuccess()
                }, funFail)
            }

            override fun onFail(errMsg: String) {
                // 授权失败
                funFail(errMsg)
            }
        })
    }

    /**
     * Mirrors bindThirdAccount: authorization, then a server unlink, then clearing the matching
     * flag.
     */
    override fun unBindThirdAccount(activity: Activity, funSuccess: () -> Unit, funFail: (String) -> Unit) {
        getThirdAccountModule()?.thirdAccountCheck(activity, object : IThirdAccountCheckLinstener{
            override fun onSuccess(data: ThirdLoginDataBean) {
                unBindThirdAccount(data, {
                    if (HuaweiLoginManager.isAvailable()) {
                        isBindHuaweiAccount = false
                    } else if (XiaomiLoginManager.isAvailable()) {
                        isBindXiaomiAccount = false
                    }
                    onChangeThirdAccount()
                    funSuccess()
                }, funFail)
            }

            override fun onFail(errMsg: String) {
                // 授权失败
                funFail(errMsg)
            }
        })
    }

    /**
     * Signs in with the provider account; the outcome reaches exactly one of funSuccess, funFail
     * or funBindingAccount, or none if data.third is neither "HuaWei" nor "XiaoMi".
     */
    fun thirdLogin(
        activity: Activity,
        funSuccess: () -> Unit,
        funFail: (String) -> Unit,
        funBindingAccount: (ThirdLoginDataBean) -> Unit
    ) {
        LogUtil.e("thirdLogin", "thirdLogin1")
        getThirdAccountModule()?.thirdAccountCheck(activity, object : IThirdAccountCheckLinstener{
            override fun onSuccess(data: ThirdLoginDataBean) {
                LogUtil.e("thirdLogin", "thirdLogin onSuccess")
                // 如果第三方上有账号，则可拿到对应某个第三方的相关信息，走认证登录
                object : LoginCallback() {
                    override fun allDataUpdateSuccess(userBean: UserBean) {
                        super.allDataUpdateSuccess(userBean)
                        // Unlike the bind paths, the flag here follows the provider named in the
                        // returned data.
                        if (data.third == "HuaWei") {
                            isBindHuaweiAccount = true
                        } else if (data.third == "XiaoMi") {
                            isBindXiaomiAccount = true
                        }
                        funSuccess()
                    }

                    override fun fullErrorInfo(error: ErrorEntity) {
                        super.fullErrorInfo(error)
                        LogUtil.e("thirdLogin", "thirdLogin fullErrorInfo")
                        funFail(error.errMsg)
                    }

                    // The server asks for a phone binding, so the raw provider data goes back to
                    // the caller to finish that step.
                    override fun needBindPhone() {
                        super.needBindPhone()
                        funBindingAccount(data)
                    }
                }.also { loginCallback ->
                    if (data.third == "HuaWei") {
                        // Huawei login sends open_id and union_id, whereas the Xiaomi call below
                        // sends union_id but no open_id.
                        LoginPersonalCenterPresenter(null).loginHsm(data.open_id,data.nickname, data.avatar,data.access_token,data.union_id,
                            loginCallback)
                    } else if (data.third == "XiaoMi") {
                        LoginPersonalCenterPresenter(null).loginMi(data.union_id,data.access_token,data.nickname, data.avatar,
                            loginCallback)
                    }
                }
            }

            // The caller gets a fixed message here; errMsg from the provider is dropped.
            override fun onFail(errMsg: String) {
                // 授权失败
                funFail("授权失败")
            }
        })
    }

    /**
     * Sends the provider data to the server bind endpoint; if data.third matches neither branch,
     * no request is sent and neither callback runs.
     */
    fun bindThirdAccount(data: ThirdLoginDataBean, funSuccess: () -> Unit, funFail: (String) -> Unit) {
        object : ThirdProcessCallback() {
            override fun bindLoginByThirdSuccess(oAuthProvider: Int, disPlayName: String?) {
                super.bindLoginByThirdSuccess(oAuthProvider, disPlayName)
                if (HuaweiLoginManager.isAvailable()) {
                    isBindHuaweiAccount = true
                } else if (XiaomiLoginManager.isAvailable()) {
                    isBindXiaomiAccount = true
                }
                onChangeThirdAccount()
                funSuccess()
            }

            /**
             * Server errors pass their errMsg to funFail and leave the flags unchanged.
             */
            override fun fullErrorInfo(error: ErrorEntity) {
                super.fullErrorInfo(error)
                funFail(error.errMsg)
            }
        }.also { iThirdProcessCallBack ->
            if (data.third == "HuaWei") {
                ThirdProcessPersonalCenterPresenter(null).bindLoginByHms(data.open_id,data.nickname, data.avatar,data.access_token,data.union_id,
                    iThirdProcessCallBack)
            } else if (data.third == "XiaoMi") {
                ThirdProcessPersonalCenterPresenter(null).bindOpenLoginMi(data.union_id,data.access_token,data.nickname, data.avatar,
                    iThirdProcessCallBack)
            }
        }
    }

    /**
     * Unlinks by provider code rather than by token, so only data.third from the bean is used.
     */
    fun unBindThirdAccount(data: ThirdLoginDataBean, funSuccess: () -> Unit, funFail: (String) -> Unit) {
        object : ThirdProcessCallback() {
            /**
             * Success for the unlink request is reported through this override, which clears the
             * flag picked by manager availability.
             */
            override fun bindLoginByThirdSuccess(oAuthProvider: Int, disPlayName: String?) {
                super.bindLoginByThirdSuccess(oAuthProvider, disPlayName)
                if (HuaweiLoginManager.isAvailable()) {
                    isBindHuaweiAccount = false
                } else if (XiaomiLoginManager.isAvailable()) {
                    isBindXiaomiAccount = false
                }
                onChangeThirdAccount()
                funSuccess()
            }

            override fun fullErrorInfo(error: ErrorEntity) {
                super.fullErrorInfo(error)
                funFail(error.errMsg)
            }
        }.also { iThirdAccountCallback ->
            if (data.third == "HuaWei") {
                // Huawei unlink passes code 7, the value synBindLoginDetailInfo reads into
                // isBindHuaweiAccount.
                ThirdProcessPersonalCenterPresenter(null).removeBindLogin(
                    7,
                    iThirdAccountCallback
                )
            } else if (data.third == "XiaoMi") {
                ThirdProcessPersonalCenterPresenter(null).removeBindLogin(
                    11,
                    iThirdAccountCallback
                )
            }
        }
    }

    /**
     * 获取第三方账号模块
     */
    private fun getThirdAccountModule(): IThirdAccountModule? {
        // Huawei has priority; Xiaomi is used only when Huawei is unavailable, and null means
        // neither SDK can be used.
        if (HuaweiLoginManager.isAvailable()) {
            return HuaweiLoginManager.get()
        } else if (XiaomiLoginManager.isAvailable()) {
            return XiaomiLoginManager.get()
        }
        return null
    }

    /**
     * Single place that forwards flag changes to AccountCallback; it is called after every
     * successful bind or unbind.
     */
    fun onChangeThirdAccount() {
        AccountCallback.onChangeThirdAccount()
    }
}
