/*
 * Syncs in-app order data for a list of product identifiers and reports every outcome through
 * PayGameCallback.callSysInAppOrder as a status code, a message and an optional list. It checks
 * the login state first. It then builds a request body from the identifiers, the app name, the
 * phone, a fixed "2" and the app channel. The request is sent on an IO thread and results are
 * delivered on the main thread. Status "3" means not logged in, "1" means success with data, and
 * "0" covers any server or network failure.
 */
package com.jalnoren.plugin.account.manager

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.game.callback.PayGameCallback
import com.jalnoren.plugin.account.api.AccountManage
import com.jalnoren.plugin.account.bean.PostSysInAppOrderBean
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * @title : 登录管理
 */
object Talk2kikiAccountManager {

    /**
     * 同步支付列表
     * @param goodIdent 商品内容列表
     */
    fun sysInAppOrder(goodIdent: List<String>) {
        // Without a logged-in user no request is sent, and the callback gets status "3" at once.
        if (!AccountManager.getUserData().isLogin) {
            PayGameCallback.callSysInAppOrder("3", "未登录", null)
            return
        }
        // A null phone becomes an empty string, so the body always carries the field.
        val postSysInAppOrderBean = PostSysInAppOrderBean(
            goodIdent,
            ApkUtil.getAppName(),
            AccountManager.getUserData().phone ?: "",
            "2",
            App.get().channel
        )
        AccountManage
            .get()
            .sysInAppOrder(NetUtil.createRequestBody(postSysInAppOrderBean))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : BBResponseObserver<BaseRespBean<List<InAppOrderBean>?>>() {
                    override fun onSuccess(t: BaseRespBean<List<InAppOrderBean>?>) {
                        super.onSuccess(t)
                        if (t.isSuccess) {
                            PayGameCallback.callSysInAppOrder(
                                "1",
                                t.info,
                                t.data
                            )
                        } else {
                            // An empty server message is replaced by a fixed text, so a failure
                            // never reaches the callback with a blank reason.
                            if (TextUtils.isEmpty(t.info)) {
                                PayGameCallback.callSysInAppOrder("0", "未知错误", null)
                            } else {
                                PayGameCallback.callSysInAppOrder("0", t.info, null)
                            }
                        }

                    }

                    override fun onFail(t: Response<BaseRespBean<List<InAppOrderBean>?>>?, e: Throwable) {
                        super.onFail(t, e)
                        // The throwable's string form becomes the message, and data is null on
                        // this path.
                        PayGameCallback.callSysInAppOrder("0", "$e", null)
                    }
                })
    }
}
