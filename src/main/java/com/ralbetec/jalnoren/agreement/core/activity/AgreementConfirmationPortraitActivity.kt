/*
 * Portrait variant of the agreement confirmation dialog that only replaces the view cache. Its
 * lookup and clear methods use a map owned by this subclass instead of the parent's. Each method
 * first hands the call to PatchProxy and runs its own body only when the redirect does not report
 * it as supported.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *
 * 协议确认弹窗竖屏实现
 *
 */
class AgreementConfirmationPortraitActivity : AgreementConfirmationActivity() {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }



    private var viewCache:HashMap<Int, View?>?=null
    override fun findViewCached(resId: Int): View? {
         val redirect= PatchProxy.proxy(arrayOf<Any?>(resId) , this, changeQuickRedirect,false,
            "do(int)", arrayOf<Class<*>>(Int::class.java),View::class.java)
        if (redirect.isSupported) {
            return  redirect.result as View?
        }
        // The map is created on first lookup. An id that findViewById cannot resolve is stored as
        // null, and the null check treats it as a miss, so that id is searched again on the next
        // call.
        if (viewCache == null) viewCache = HashMap()
        var view=viewCache!![resId]
        if (view == null) {
            view = findViewById<View>(resId)
            viewCache!![resId] = view
        }
        return view
    }

    override fun clearViewCache() {
         val redirect= PatchProxy.proxy(arrayOf() , this, changeQuickRedirect,false,
            "do()", arrayOf<Class<*>>(),Void.TYPE)
        if (redirect.isSupported) {
            return
        }

        viewCache?.clear()
    }
}
