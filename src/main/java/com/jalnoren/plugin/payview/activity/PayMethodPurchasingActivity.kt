/*
 * Screen for choosing a payment method for an in-game purchase. `initData` calls
 * `setPurchasing(true)` and takes the session's listener when it has the purchasing listener type.
 * Close, success and failure each run the base handling, notify that listener if one is set, and
 * then finish the screen. `createPayBean` marks each order it builds as coming from the game.
 * Views are cached by resource id, in the same way as the other payment screens.
 */
package com.jalnoren.plugin.payview.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.jalnoren.managers.paymethod.PayMethodPurchasingListener
import com.jalnoren.plugin.payview.R
import com.jalnoren.plugin.payview.discount.PaySession
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.PayBean
import java.util.HashMap
import org.json.JSONObject

/**
 * 支付渠道，游戏内购
 */
class PayMethodPurchasingActivity : PayMethodActivity() {

    companion object {
        //region fun start
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PayMethodPurchasingActivity::class.java))
            activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
        }
        //endregion fun start
    }
    //region properties
    private var listener: PayMethodPurchasingListener? = null
    //endregion properties
    //region fun getListener
    fun getListener(): PayMethodPurchasingListener? {
        return listener
    }
    //endregion fun getListener
    //region fun setListener
    /**
     * 设置界面事件监听器
     *
     * @param oListener [oListener]
     */
    fun setListener(
        oListener: PayMethodPurchasingListener?,
    ) {
        listener = oListener
    }
    //endregion fun setListener
    override fun initData() {
        super.initData()
        setPurchasing(true)
        //获取支付界面的监听器
        if(PaySession.instance.listener is PayMethodPurchasingListener) {
            listener = PaySession.instance.listener as PayMethodPurchasingListener
        }
    }

    //region properties viewCache
    private var viewCache: HashMap<Int, View?>? = null
    //endregion properties viewCache

    //region fun findCachedView
    override fun findCachedView(resId: Int): View? {
        if(viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null is treated as absent, so ids not found in the layout are looked up again
        // each time.
        var view = viewCache!![resId]
        if(view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }
    //endregion fun findCachedView

    //region fun clearViewCache
    override fun clearViewCache() {
        viewCache?.clear()
    }
    //endregion fun clearViewCache
    override fun closePay() {
        super.closePay()
        // With no listener set, only the base handling and `finish` take place.
        listener?.payClose()
        finish()
    }

    override fun succeedPay() {
        super.succeedPay()
        listener?.paySuccess()
        finish()
    }

    override fun createPayBean(
        payCenter: PayType,
        proList: List<PayType>,
    ): PayBean {
        val payBean: PayBean = super.createPayBean(payCenter, proList)
        // `initJson` is replaced rather than merged. Whatever the base `createPayBean` put there
        // becomes `{"fromGame":true}`.
        val json = JSONObject()
        json.put("fromGame", true)
        payBean.initJson = json.toString()
        return payBean
    }

    override fun failPay(code: Int, msg: String?) {
        super.failPay(code, msg)
        // The code and the message, which may be null, are passed on unchanged before the screen
        // closes.
        listener?.payFailure(code, msg)
        finish()
    }
}
