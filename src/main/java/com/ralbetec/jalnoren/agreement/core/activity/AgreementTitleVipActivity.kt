/*
 * Title dialog variant that always uses the VIP layout. launch serializes the bean to JSON under
 * "data" and always starts this class, whatever the bean's orientation. setContentView replaces
 * any layout the parent requests with agreement_activity_vip, so the inherited flow runs on that
 * layout. The view cache lives in this class's own map. Every method tries PatchProxy first and
 * skips its body when the redirect reports it as supported.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean

/**
 * 协议弹窗，固定使用 VIP 布局
 *
 */
class AgreementTitleVipActivity : AgreementTitleActivity() {
    companion object Launcher {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =null


        fun launch(activity: Activity, bean: AgreementInfoBean) {
             val redirect= PatchProxy.proxy(arrayOf(activity,bean) , this, changeQuickRedirect,false,
                "do(Activity,b)", arrayOf<Class<*>>(Activity::class.java,AgreementInfoBean::class.java),Void.TYPE)
        if (redirect.isSupported) {
            return
        }
            // The orientation field travels inside this JSON but is not used here to choose the
            // activity class.
            val data: String = Gson().toJson(bean)
            val intent = Intent(activity, AgreementTitleVipActivity::class.java)
            intent.putExtra("data", data)
            // A request code of 0 starts the activity without expecting a result back.
            if (bean.requestCode != 0) activity.startActivityForResult(
                intent,
                bean.requestCode
            ) else activity.startActivity(intent)
            // Zero animation ids suppress the opening transition.
            activity.overridePendingTransition(0, 0)
        }
    }


    private var viewCache13:HashMap<Int, View?>?=null


    override fun findViewCached(resId: Int): View? {
         val redirect= PatchProxy.proxy(arrayOf<Any?>(resId) , this, changeQuickRedirect, false,
            "do(int)", arrayOf<Class<*>>(Int::class.java),View::class.java)
        if (redirect.isSupported) {
            return  redirect.result as View?
        }
        // Lookups that find no view are stored as null and retried on the next call.
        if (viewCache13 == null) viewCache13 = HashMap()
        var view=viewCache13!![resId]
        if (view == null) {
            view = findViewById<View>(resId)
            viewCache13!![resId] = view
        }
        return view
    }

    override fun clearViewCache() {
         val redirect= PatchProxy.proxy(arrayOf() , this, changeQuickRedirect,false,
            "do()", arrayOf<Class<*>>(),Void.TYPE)
        if (redirect.isSupported) {
            return
        }
        viewCache13?.clear()
    }


    override fun setContentView(layoutResID: Int) {
         val redirect= PatchProxy.proxy(arrayOf<Any?>(layoutResID) , this, changeQuickRedirect,false,
            "setContentView(int)", arrayOf<Class<*>>(Int::class.java),Void.TYPE)
        if (redirect.isSupported) {
            return
        }
        
        
        // layoutResID is ignored, so every setContentView(int) call on this class inflates the VIP
        // layout, whichever resource the caller passed.
        super.setContentView(R.layout.agreement_activity_vip)
    }
}
