/*
 * Runs a VIP purchase that a WebView page asks for. purchase checks the login state and an
 * optional verification step, then purchaseByPackageId loads the package list through
 * VipModelPresenter, looks for the entry whose ID matches, and opens the pay view with it. The
 * outcome goes back to the page as a JavaScript call carrying "1" or "0", posted on the RxBus
 * "WEBVIEW_LOAD_JS" channel and keyed by callbackId. No state is kept between purchases; packageId
 * and callbackId are carried through closures and PurchaseCallbackImpl.
 */
package com.jalnoren.plugin.payview.business

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.paymethod.PayMethodMemberListener
import com.jalnoren.plugins.pao.PayViewPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.WebviewUtil
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback
import com.ralbetec.android.account.ordercenter.mvp.persent.VipModelPresenter
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.utils.RxBus
import kotlin.annotation.AnnotationRetention
import org.json.JSONObject

/**
 * Description：VIP 购买逻辑处理类
 */
class VipPurchaseLogic {

    /**
     * Log tag used by every BBLogUtil call in this class.
     */
    companion object {
        const val TAG = "VipPurchaseLogic_TAG"
    }

    /**
     * 支付结果状态码
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PayStatusCodes {
        /**
         * These strings are the values passed to the page's JavaScript callback.
         */
        companion object {
            const val CODE_FAILURE = PayStatusCode.VALUE_FAILURE
            const val CODE_SUCCESS = PayStatusCode.VALUE_SUCCESS
            val DEFAULT_CODE = PayStatusCode
        }

        object PayStatusCode {
            const val VALUE_SUCCESS = "1"
            const val VALUE_FAILURE = "0"
        }
    }

    /**
     * 套餐查询回调
     */
    interface PackageCallback {
        fun onPackageFound(packageInfo: VipPackageInfoBean)
        fun onPackageNotFound()
    }

    /**
     * 执行 VIP 购买流程（根据登录状态自动处理）
     *
     * @param packageId 套餐 ID
     * @param callbackId WebView JS 回调 ID
     * @param arguments 额外参数，type 不为空时需要验证码验证
     */
    fun purchase(packageId: String?, callbackId: String?, arguments: JSONObject?) {
        // A null or empty packageId ends the call here, and the page gets no callback at all.
        if (TextUtils.isEmpty(packageId)) return

        // 需要验证码验证的条件
        val needVerify = arguments != null && !TextUtils.isEmpty(arguments.optString("type"))

        UIUtil.postTaskSafely(Runnable {
            // The login state is read when the posted task runs, not when purchase is called.
            if (AccountManager.getUserData().isLogin) {
                // 已登录
                if (needVerify) {
                    // Only logged-in users pass through verification; the not-logged-in branch
                    // goes to login and then straight to purchase.
                    verifyAndPurchase(packageId, callbackId)
                } else {
                    purchaseByPackageId(packageId, callbackId)
                }
            } else {
                // 未登录，先登录再购买
                loginAndPurchase(packageId, callbackId)
            }
        })
    }

    /**
     * 先验证码验证，通过后购买
     */
    private fun verifyAndPurchase(packageId: String?, callbackId: String?) {
        VerifyPao.showVerify(
            1,
            14002,
            "网页",
            object : VerifyListener {
                override fun verifySuccessful() {
                    purchaseByPackageId(packageId, callbackId)
                }

                // Both closing the dialog and a failed check report "0", because isClose is not
                // looked at.
                override fun verifyFailure(isClose: Boolean) {
                    sendJsCallback(callbackId, PayStatusCodes.CODE_FAILURE)
                }
            })
    }

    /**
     * 登录后执行购买
     */
    private fun loginAndPurchase(packageId: String?, callbackId: String?) {
        // Only success is overridden, so the purchase continues after a successful login, and this
        // listener sends nothing to the page for any other login outcome.
        AccountManager.login().setStyle(4)
            .setListener(object : ILoginListener() {
                override fun success() {
                    purchaseByPackageId(packageId, callbackId)
                }
            }).start(App.get().getCurAct())
    }

    /**
     * 根据套餐 ID 查询套餐信息并发起支付
     */
    private fun purchaseByPackageId(packageId: String?, callbackId: String?) {
        // Binding callbackId into PurchaseCallbackImpl means the asynchronous lookup and the later
        // pay result both report to the same page callback.
        fetchVipPackage(packageId, callbackId, PurchaseCallbackImpl(callbackId))
    }

    /**
     * JavaScript 回调方法
     */
    private fun sendJsCallback(callbackId: String?, @PayStatusCodes codeStr: String) {
        // Without a callbackId the result is dropped, since there is nothing to address on the
        // page.
        if (TextUtils.isEmpty(callbackId)) return
        val jsAction = WebviewUtil.getJavascriptMethodStr(callbackId, codeStr)
        RxBus.get().post("WEBVIEW_LOAD_JS", jsAction)
    }

    /**
     * 获取 VIP 套餐信息
     */
    private fun fetchVipPackage(packageId: String?, callbackId: String?, callback: PackageCallback?) {
        // This repeats purchase's guard for direct callers and reports the miss through the
        // callback.
        if (TextUtils.isEmpty(packageId)) {
            callback?.onPackageNotFound()
            return
        }

        // A new presenter with a null view is made for each lookup. Every UI hook is left empty,
        // so no toast or loading dialog is shown, and only fail and the data callback move the
        // flow on.
        VipModelPresenter(null).getVipMatrixSuperPackage(object : IPackageAndPayChannelCallback {
            override fun showToast(msg: String?) {}
            override fun reLogin() {}
            override fun showLoadingDialog() {}
            override fun hideLoadingDialog() {}
            override fun onAfter() {}
            override fun needSmsCodeCheckLogin() {}

            // Any request error is treated the same as a missing package, so the page receives
            // "0".
            override fun fail(error: ErrorEntity?) {
                callback?.onPackageNotFound()
            }

            override fun getVipPackageAndPayChannel(bean: VipPackageAndPayChannelListBean?) {
                findPackageInList(packageId, bean, callback)
            }
        })
    }

    /**
     * 分发获取到的套餐信息, 如果找到套餐，直接发起过支付流程，否则返回错误
     */
    private fun findPackageInList(packageId: String?, bean: VipPackageAndPayChannelListBean?, callback: PackageCallback?) {
        if (bean == null) {
            BBLogUtil.d(TAG, "vip套餐和支付通道，数据为空")
            callback?.onPackageNotFound()
            return
        }
        val packageInfoList: List<VipPackageInfoBean?>? = bean.packageInfoList
        if (CollectionUtil.isEmpty(packageInfoList)) {
            BBLogUtil.d(TAG, "vip套餐列表，数据为空")
            callback?.onPackageNotFound()
            return
        }
        // 查找套餐
        var packageFound: Boolean = false
        for (item in packageInfoList!!) {
            // The ID is matched as a string; for example, a packageID of 101 matches packageId
            // "101".
            if (TextUtils.equals(item?.packageID.toString(), packageId)) {
                if (callback != null) {
                    callback.onPackageFound(item!!)
                }
                BBLogUtil.d(TAG, "查找套餐id为" + packageId + "，找到套餐")
                packageFound = true
                // The first match wins, so any later entries with the same ID are ignored.
                break
            }
        }

        // Not-found is reported once, only after the whole list has been scanned.
        if (!packageFound) {
            BBLogUtil.d(TAG, "查找套餐id为" + packageId + "，未找到套餐")
            callback?.onPackageNotFound()
        }
    }

    /**
     * 支付回调实现
     */
    private inner class PurchaseCallbackImpl(private val callbackId: String?) : PackageCallback {

        override fun onPackageFound(vipItem: VipPackageInfoBean) {
            // For the last argument, a subscribeType of 1 passes 2, and any other value passes 1.
            val payMethodData: PayMethodData = PayMethodData.createRouteTableData(
                vipItem.name,
                vipItem.packageID.toString(),
                vipItem.price,
                "付款成功",
                vipItem.apple_ProductID,
                if (vipItem.subscribeType == 1) 2 else 1
            )

            // The pay view reports its outcome to PayResultListener, which forwards it to the
            // page.
            PayViewPao.toPay(App.get().getCurAct(), payMethodData, PayResultListener())
        }

        override fun onPackageNotFound() {
            sendJsCallback(callbackId, PayStatusCodes.CODE_FAILURE)
        }

        private inner class PayResultListener : PayMethodMemberListener {
            override fun paySuccess() {
                // paySuccess is the only path that sends "1".
                sendJsCallback(callbackId, PayStatusCodes.CODE_SUCCESS)
            }

            override fun payFailure(code: Int, message: String?) {
                // Failure, cancel and close are not told apart on the page; each of them sends
                // "0".
                sendJsCallback(callbackId, PayStatusCodes.CODE_FAILURE)
            }

            override fun payCancel() {
                sendJsCallback(callbackId, PayStatusCodes.CODE_FAILURE)
            }

            override fun payClose() {
                sendJsCallback(callbackId, PayStatusCodes.CODE_FAILURE)
            }
        }
    }
}
