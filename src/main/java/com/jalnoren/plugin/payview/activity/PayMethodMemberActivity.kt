package com.jalnoren.plugin.payview.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.jalnoren.managers.paymethod.PayMethodMemberListener
import com.jalnoren.plugin.payview.R
import com.jalnoren.plugin.payview.discount.PaySession
import java.util.HashMap

/**
 * 支付渠道，包含会员
 */
class PayMethodMemberActivity : PayMethodCouponActivity() {

    /**
     * Opens this screen from the given activity with a fade-in, so callers never build the Intent
     * themselves.
     */
    companion object {
        //region fun start
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PayMethodMemberActivity::class.java))
            activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
        }
        //endregion fun start
    }
    //region properties
    private var listener: PayMethodMemberListener? = null
    //endregion properties
    //region fun getListener
    fun getListener(): PayMethodMemberListener? {
        return listener
    }
    //endregion fun getListener
    //region fun setListener
    /**
     * 设置界面事件监听器
     *
     * @param listener [listener]
     */
    fun setListener(listener: PayMethodMemberListener?) {
        this.listener = listener
    }
    //endregion fun setListener
    //region fun initData
    override fun initData() {
        super.initData()
        // Only a session listener of the member type is taken; any other listener type leaves the
        // current one, possibly null, in place.
        if(PaySession.instance.listener is PayMethodMemberListener) {
            listener = PaySession.instance.listener as PayMethodMemberListener
        }
    }
    //endregion fun initData
    //region fun cancelPay
    override fun cancelPay() {
        // Each result runs the parent handling first, then tells the listener, then closes the
        // screen, so the listener sees the state the parent has already updated.
        super.cancelPay()
        listener?.payCancel()
        finish()
    }
    //endregion fun cancelPay
    //region fun closePay
    override fun closePay() {
        super.closePay()
        listener?.payClose()
        finish()
    }
    //endregion fun closePay
    //region fun succeedPay
    override fun succeedPay() {
        super.succeedPay()
        listener?.paySuccess()
        finish()
    }
    //endregion fun succeedPay
    //region fun failPay
    override fun failPay(code: Int, msg: String?) {
        super.failPay(code, msg)
        // The failure code and message go to the listener unchanged; a null message stays null.
        listener?.payFailure(code, msg)
        finish()
    }
    //endregion fun failPay

    //region properties viewCache2
    private var viewCache2: HashMap<Int, View>? = null
    //endregion properties viewCache2

    //region fun findCachedView
    override fun findCachedView(resId: Int): View? {
        // The cache is made on first lookup, so nothing is allocated until a view is asked for.
        if(viewCache2 == null) {
            viewCache2 = HashMap()
        }
        var view = viewCache2!![resId]
        // A view that is not found is stored as null and is looked up again on every later call.
        if(view == null) {
            view = findViewById(resId)
            viewCache2!![resId] = view
        }
        return view
    }
    //endregion fun findCachedView

    //region fun clearViewCache
    override fun clearViewCache() {
        // Only empties the map; the next lookup fills it again from the current layout.
        viewCache2?.clear()
    }
    //endregion fun clearViewCache
}
