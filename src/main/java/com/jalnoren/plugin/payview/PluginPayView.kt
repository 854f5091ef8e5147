/*
 * Registers the pay-view module and routes its calls. Sku loading goes straight to
 * MerchandisePurchaseManager and VIP purchases go straight to VipPurchaseLogic. retryToPay and
 * toPayMethod both store the request in the shared PaySession and open one of three pay-method
 * activities, which read payMethodData, listener and payMethodType back when they initialise, so
 * these fields must be set before the start call. The two entry points differ only in
 * PaySession.enabled: true for a retry, false for a fresh payment.
 */
package com.jalnoren.plugin.payview

import android.app.Activity
import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.managers.paymethod.BasePayMethodListener
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.paymethod.PayMethodMemberListener
import com.jalnoren.managers.paymethod.PayMethodPurchasingListener
import com.jalnoren.managers.paymethod.PayMethodType
import com.jalnoren.plugin.payview.activity.PayMethodMemberActivity
import com.jalnoren.plugin.payview.activity.PayMethodNormalActivity
import com.jalnoren.plugin.payview.activity.PayMethodPurchasingActivity
import com.jalnoren.plugin.payview.business.MerchandisePurchaseManager
import com.jalnoren.plugin.payview.business.VipPurchaseLogic
import com.jalnoren.plugin.payview.discount.PaySession
import com.jalnoren.plugins.interfaces.IPayView
import org.json.JSONObject

/**
 * 支付界面插件（"PayView"，PayViewPao 取用）：商品 sku、网页购买会员、游戏内购，
 * 以及按监听类型打开的支付渠道界面（游戏内购、会员、通用）
 */
class PluginPayView(context: Context) : AppModule<IPayView>(context), IPayView {

    override fun getModuleName(): String = AppModuleName.PayView

    override fun getModuleImpl(): IPayView = this

    override fun desc(): String = "支付界面"

    override fun getSkuDetails() {
        MerchandisePurchaseManager.loadSkuDetails()
    }

    override fun payVipByPackageId(packageId: String?, callbackName: String?, parentCheckJo: JSONObject?) {
        VipPurchaseLogic().purchase(packageId, callbackName, parentCheckJo)
    }

    override fun createPayMethodData(id: Int): PayMethodData? = MerchandisePurchaseManager.getPayMethodById(id)

    override fun retryToPay(activity: Activity, data: PayMethodData, listener: BasePayMethodListener?) {
        // A retry raises enabled, which PayMethodActivity reads back through isCouponFixed.
        PaySession.enabled = true
        open(activity, data, listener)
    }

    override fun toPayMethod(activity: Activity, data: PayMethodData, listener: BasePayMethodListener?) {
        PaySession.enabled = false
        open(activity, data, listener)
    }

    override fun toPurchasing(data: PayMethodData, ident: String?, isLimitFree: Boolean, userType: String?) {
        // Null ident and userType are passed on as empty strings.
        MerchandisePurchaseManager.startPurchase(data, ident ?: "", isLimitFree, userType ?: "")
    }

    private fun open(activity: Activity, data: PayMethodData, listener: BasePayMethodListener?) {
        PaySession.payMethodData = data
        PaySession.listener = listener
        // Branch order matters. A purchasing listener is checked first. A null listener opens the
        // member screen, the same as a member listener. Any other listener type falls through to
        // the normal screen.
        when {
            listener is PayMethodPurchasingListener -> {
                PaySession.payMethodType = PayMethodType.PURCHASING
                PayMethodPurchasingActivity.start(activity)
            }
            listener == null || listener is PayMethodMemberListener -> {
                PaySession.payMethodType = PayMethodType.MEMBER
                PayMethodMemberActivity.start(activity)
            }
            else -> {
                PaySession.payMethodType = PayMethodType.NORMAL
                PayMethodNormalActivity.start(activity)
            }
        }
    }
}
