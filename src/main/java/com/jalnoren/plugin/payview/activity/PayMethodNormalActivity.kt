/*
 * Screen for choosing a plain payment method. `start` opens it from another activity with a
 * fade-in transition. Closing and success each run the base handling and then finish the screen.
 * Views are found through a lazily built map keyed by resource id, which `clearViewCache` empties.
 */
package com.jalnoren.plugin.payview.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.jalnoren.plugin.payview.R
import java.util.HashMap

/**
 * 支付渠道
 */
class PayMethodNormalActivity : PayMethodActivity() {

    companion object {
        //region fun start
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PayMethodNormalActivity::class.java))
            activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
        }
        //endregion fun start
    }

    /**
     * The base close handling runs first, so this screen is still open while it runs.
     */
    override fun closePay() {
        super.closePay()
        finish()
    }

    override fun succeedPay() {
        super.succeedPay()
        finish()
    }

    //region properties viewCache
    private var viewCache: HashMap<Int, View?>? = null
    //endregion properties viewCache

    //region fun findCachedView
    override fun findCachedView(resId: Int): View? {
        if(viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so an id missing from the layout is searched again on
        // every call.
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
        // Keeps the same map instance. The next lookups fill it again from `findViewById`.
        viewCache?.clear()
    }
    //endregion fun clearViewCache
}
