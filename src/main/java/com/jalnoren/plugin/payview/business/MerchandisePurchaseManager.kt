/*
 * Runs the in-app purchase of one SKU. startPurchase stores the pay method, SKU, limited-free flag
 * and user type in this singleton, then posts a check that either logs the user in or runs
 * verification, and both paths lead to checkPurchase. needsPurchase decides whether the item is
 * already owned, covered by membership or limited-free; if so success is reported straight to the
 * game, otherwise startPay sends zero-price items to a server order and the rest through
 * PayViewPao with result dialogs. The game learns the outcome only through the GameCallbackManager
 * success or fail callbacks. loadSkuDetails fills the SKU cache that getPayMethodById searches, so
 * it must have succeeded first for lookups to find anything.
 */
package com.jalnoren.plugin.payview.business

import android.content.DialogInterface
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.game.callback.PayGameCallback
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.paymethod.PayMethodPurchasingListener
import com.jalnoren.plugin.account.api.AccountManage
import com.jalnoren.plugin.account.bean.PostSysInAppOrderBean
import com.jalnoren.plugin.payview.api.SkuApi
import com.jalnoren.plugin.payview.bean.SkuDetailBean
import com.jalnoren.plugin.payview.dialog.PurchasesResultDialog
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.PayViewPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 描述：商品购买管理类
 */
object MerchandisePurchaseManager {

    /**
     * Source-only annotation whose companion holds the strings "1", "2" and "3"; checkLimitFree
     * distinguishes the same literals as userType values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PayStyle {
        companion object PayStyleOption {
            const val ONE = "1"
            const val TWO = "2"
            const val THREE = "3"
        }
    }

    private const val LOG_TAG = "MerchandisePurchaseManager_TAG"

    /**
     * State of the single purchase in progress. Each startPurchase call overwrites these fields,
     * so a second purchase started before the first finishes replaces the values that the first
     * one's later checkPurchase reads.
     */
    private var selectedPayMethod: PayMethodData? = null
    /**
     * Set only by a successful loadSkuDetails response, and replaced even when the list is empty;
     * while null, getPayMethodById returns null.
     */
    private var skuDetails: List<SkuDetailBean>? = null
    private var selectedSkuId: String? = null
    /**
     * Nullable: checkLimitFree treats only false as not limited-free, so a null value falls
     * through to the user-type check.
     */
    private var limitFreeFlag: Boolean? = false
    private var userType = ""

    /**
     * 展示登录验证
     */
    private fun showVerify() {
        // On success the purchased-goods list is reloaded and checkPurchase runs whether the
        // reload succeeds or fails, so needsPurchase sees the fresh list when available and the
        // cached one otherwise. Failure or cancel sends no game callback.
        VerifyPao.showVerify(1, 10015, "内购", object : VerifyListener {
            override fun verifySuccessful() {
                AccountManager.getInAppOrderData().loadVipGoodsList({
                    checkPurchase()
                }, {
                    checkPurchase()
                })
            }

            override fun verifyFailure(isUserCancel: Boolean) {}
        })
    }

    /**
     * 展示“已购买过该内容”
     * Show: Already purchased.
     */
    private fun showAlreadyPurchasedToast() {
        UIUtil.postTaskDelay(AlreadyPurchasedToast, 1)
    }

    /**
     * 展示“已为您解锁该内容”
     */
    private fun showUnlockedToast() {
        UIUtil.postTaskDelay(UnlockedToast, 1)
    }

    /**
     * Only a successful login resumes the purchase; no other login outcome is handled here, so the
     * game gets no callback for it.
     */
    private fun login() {
        AccountManager.login()
            .setStyle(4)
            .setListener(object : ILoginListener() {
                override fun success() {
                    checkPurchase()
                }
            })
            .start(App.get().curAct)
    }


    /**
     * Reads selectedSkuId, limitFreeFlag and userType as last set by startPurchase, so it must
     * only run after that call.
     */
    private fun checkPurchase() {
        if (needsPurchase(selectedSkuId)) {
            startPay()
        } else {
            notifyPaySuccess()
        }
    }

    /**
     * 购买成功
     */
    private fun notifyPaySuccess() {
        GameCallbackManager.gameCallback("CAMERA_CALLBACK_PAY_SUCCEED", "RESULT", "")
    }

    /**
     * Without network this shows a toast and returns without notifying the game. If
     * selectedPayMethod is null, nothing at all happens.
     */
    private fun startPay() {
        if (!NetUtil.isNetActive()) {
            UIUtil.postTaskSafely(NoNetworkToast)
            return
        }
        selectedPayMethod?.let { payMethod ->
            if (TextUtils.equals(payMethod.price, "0")) {
                BBLogUtil.d(LOG_TAG, "商品价格为0元")
                // Success is reported right after submitting the order, without waiting for the
                // server's response; if selectedSkuId is null neither step runs.
                selectedSkuId?.let {
                    submitSysInAppOrder(arrayListOf(it))
                    notifyPaySuccess()
                }
                return
            }

            val mainActivity = App.get().mainActivity

            // 重试支付时需要引用监听自身
            var listener: PayMethodPurchasingListener? = null
            listener = object : PayMethodPurchasingListener {
                override fun paySuccess() {
                    BBLogUtil.d(LOG_TAG, "支付成功")

                    // Dialog type 5: the game hears of success only when the right button is
                    // clicked, while any dismissal shows the recommend ad. The goods list is
                    // reloaded so a later needsPurchase finds this SKU as owned.
                    PurchasesResultDialog(mainActivity, 5).apply {
                        setRightClickListener {
                            dismiss()
                            notifyPaySuccess()
                        }
                        setOnDismissListener(RecommendAdOnDismiss)
                        show()
                    }

                    AccountManager.getInAppOrderData().loadVipGoodsList({}, {})
                }

                override fun payFailure(code: Int, failMsg: String?) {
                    BBLogUtil.d(LOG_TAG, "支付失败")
                    when (code) {
                        // Code 4 shows dialog type 7 with the failure message; any way of closing
                        // it reports failure through PayFailDismissListener.
                        4 -> {
                            PurchasesResultDialog(mainActivity, 7, failMsg).apply {
                                setRightClickListener {
                                    dismiss()
                                }
                                setOnDismissListener(PayFailDismissListener)
                                show()
                            }
                        }
                        else -> {
                            // Retry sets this false before dismissing, so the dismiss listener
                            // skips the failure callback while the retry is pending. Closing the
                            // dialog any other way keeps it true and reports failure.
                            var notifyOnDismiss = true
                            PurchasesResultDialog(mainActivity, 6).apply {
                                setRightClickListener {
                                    notifyOnDismiss = false
                                    PayViewPao.retryToPay(mainActivity, payMethod, listener)
                                    dismiss()
                                }
                                setOnDismissListener {
                                    if (notifyOnDismiss) {
                                        notifyPayFail()
                                    }
                                }
                                show()
                            }
                        }
                    }
                }

                // Closing the payment screen counts as failure for the game.
                override fun payClose() {
                    BBLogUtil.d(LOG_TAG, "支付取消")
                    notifyPayFail()
                }

            }
            PayViewPao.toPay(mainActivity, payMethod, listener)
        }
    }

    object RecommendAdOnDismiss : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            BBAdSystemPao.showRecommendAd("rec_ad_purchasing_buy")
        }

    }

    /**
     * 获取商品相关数据
     */
    fun loadSkuDetails() {
        // Results go to PayGameCallback with status "1" for success or "0" plus a message for any
        // failure, including no network and errors in the stream.
        if (!NetUtil.isNetActive()) {
            PayGameCallback.callGetSkuDetails("0", "无网络", null)
            return
        }
        SkuApi.SkuApiHolder.getSkuApi().fetchSkuDetails()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseRespBean<List<SkuDetailBean>>> {
                override fun onCompleted() {}

                override fun onError(e: Throwable?) {
                    PayGameCallback.callGetSkuDetails("0", e.toString(), null)
                }

                override fun onNext(t: BaseRespBean<List<SkuDetailBean>>?) {
                    // Each non-null bean computes its local limited-free state before the list is
                    // cached and passed to the game.
                    if (t != null && t.isSuccess) {
                        if (!CollectionUtil.isEmpty(t.data)) {
                            t.data.forEach { bean ->
                                bean?.handleLocalIsLimitfree()
                            }
                        }
                        skuDetails = t.data
                        PayGameCallback.callGetSkuDetails("1", t.info, t.data)
                    } else {
                        // Also covers a null response, where t?.info is null and the fallback
                        // message is sent.
                        if (TextUtils.isEmpty(t?.info)) {
                            PayGameCallback.callGetSkuDetails("0", "未知错误", null)
                        } else {
                            PayGameCallback.callGetSkuDetails("0", t!!.info, null)
                        }
                    }
                }

            })
    }

    /**
     * 开始购买
     */
    fun startPurchase(payMethod: PayMethodData, skuId: String = "", limitFreeFlag: Boolean = false, userType: String) {
        // Without network this returns silently: no game callback, and the stored state from any
        // earlier call is left in place.
        if (!NetUtil.isNetActive()) {
            return
        }
        selectedPayMethod = payMethod
        selectedSkuId = skuId
        this.limitFreeFlag = limitFreeFlag
        this.userType = userType
        // The login-or-verify choice is posted as a task rather than run inline.
        UIUtil.postTaskSafely(LoginCheckTask)
    }

    private object LoginCheckTask : Runnable {
        override fun run() {
            if (AccountManager.getUserData().isLogin) {
                showVerify()
            } else {
                login()
            }
        }
    }

    /**
     * 检查是否需要购买
     * Check purchase.
     */
    private fun needsPurchase(skuId: String?): Boolean {
        // A null or empty SKU returns true, meaning payment is needed. The checks run in order:
        // owned list, then membership, then limited-free, and the first match shows its toast and
        // skips payment.
        if (TextUtils.isEmpty(skuId)) {
            BBLogUtil.d(LOG_TAG, "商品标识为空")
            return true
        }
        AccountManager.getInAppOrderData().vipGoodsList?.forEach {
            if (TextUtils.equals(it.sku, skuId)) {
                showAlreadyPurchasedToast()
                BBLogUtil.d(LOG_TAG, "解锁，通过账号已购买列表")
                return false
            }
        }

        if (BBPayHelper.isMembers()) {
            showUnlockedToast()
            BBLogUtil.d(LOG_TAG, "解锁，通过vip")
            return false
        }

        if (checkLimitFree(limitFreeFlag, userType)) {
            BBLogUtil.d(LOG_TAG, "解锁，通过限免")
            showUnlockedToast()
            return false
        }

        return true
    }

    /**
     * 获取某内容是否限免
     *
     * @param limitFreeFlag true：限免，false：不限免
     */
    fun checkLimitFree(limitFreeFlag: Boolean?, userType: String?): Boolean {
        // Only an explicit false exits here. Example: userType "3" with the user not logged in
        // uses the second table and returns true; logged in and a past payer, "3" returns false.
        // Any type other than "1", "2" or "3" returns false.
        if (limitFreeFlag == false) {
            return false
        }

        val isLogin = AccountManager.getUserData().isLogin
        val isPayVip = AccountManager.getUserData().isPayVip
        BBLogUtil.d(LOG_TAG, "是否限免：「是否登录：$isLogin, 是否曾经付费过:$isPayVip」")
        return if (isLogin && isPayVip) {
            when(userType) {
                "1" -> true
                "2" -> true
                "3" -> false
                else -> false
            }
        } else {
            when(userType) {
                "1" -> true
                "2" -> false
                "3" -> true
                else -> false
            }
        }
    }

    private fun notifyPayFail() {
        GameCallbackManager.gameCallback("CAMERA_CALLBACK_PAY_FAIL", "RESULT", "")
    }

    /**
     * 通知服务器订单
     */
    private fun submitSysInAppOrder(skuIdList: ArrayList<String>) {
        val appName = ApkUtil.getAppName()
        val phone = AccountManager.getUserData().phone ?: ""
        val channelName = App.get().channel
        // The body carries the SKU list, app name, phone (empty when null), the literal "2" and
        // the channel; this uses RxJava 2 schedulers, while loadSkuDetails uses RxJava 1, and the
        // base observer gets no extra handling here.
        val body = NetUtil.createRequestBody(PostSysInAppOrderBean(skuIdList, appName, phone, "2", channelName))
        AccountManage.get().sysInAppOrder(body)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BaseRespBean<List<InAppOrderBean>?>>() {})
    }

    object NoNetworkToast : Runnable {
        override fun run() {
            ToastUtil.toastShort("当前无网络，请检查网络设置。")
        }

    }

    object AlreadyPurchasedToast : Runnable {
        override fun run() {
            ToastUtil.toastShort("您已购买过该内容")
        }

    }

    object UnlockedToast : Runnable {
        override fun run() {
            ToastUtil.toastShort("已为您解锁该内容")
        }

    }

    /**
     * Attached to the code-4 failure dialog, so closing that dialog in any way reports failure to
     * the game.
     */
    object PayFailDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            notifyPayFail()
        }

    }

    /**
     * Linear search of the cached SKU list by id; a match builds a new PayMethodData from the
     * bean's name, id as a string, price and product id with 1 as the last argument. It returns
     * null when the cache is empty or no id matches.
     */
    fun getPayMethodById(payMethodId: Int): PayMethodData? {
        val details = skuDetails
        if (details.isNullOrEmpty()) {
            return null
        } else {
            for (bean in details) {
                if (bean.id == payMethodId) {
                    return PayMethodData.createPurchasingData(bean.name, bean.id.toString(), bean.price, bean.productId, 1)
                }
            }
            return null
        }
    }


}
