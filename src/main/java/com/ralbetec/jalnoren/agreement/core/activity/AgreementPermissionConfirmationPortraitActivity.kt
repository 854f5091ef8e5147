/*
 * Portrait variant of the permission dialog, which the parent's launch starts when the bean's
 * orientation is portrait. It inherits the parent's whole flow and only swaps in its own view
 * cache, because the parent's map is private to the parent. Both overrides offer the call to
 * PatchProxy first and run their body only when the redirect does not report it as supported.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 权限弹窗(竖屏)
 *
 */
class AgreementPermissionConfirmationPortraitActivity : AgreementPermissionConfirmationActivity(){
    companion object{
         @JvmField
         var changeQuickRedirect: ChangeQuickRedirect? =null
    }



    private var viewCache11:HashMap<Int, View?>?=null

    override fun findViewCached(resId: Int): View? {
         val redirect= PatchProxy.proxy(arrayOf<Any?>(resId) , this, changeQuickRedirect,false,
            "do(int)", arrayOf<Class<*>>(Int::class.java),View::class.java)
        if (redirect.isSupported) {
            return  redirect.result as View?
        }
        // An id with no view is cached as null and searched again on every later call.
        if (viewCache11 == null) viewCache11 = HashMap()
        var view=viewCache11!![resId]
        if (view == null) {
            view = findViewById<View>(resId)
            viewCache11!![resId] = view
        }
        return view
    }

    override fun clearViewCache() {
         val redirect= PatchProxy.proxy(arrayOf() , this, changeQuickRedirect,false,
            "do()", arrayOf<Class<*>>(),Void.TYPE)
        if (redirect.isSupported) {
            return
        }

        viewCache11?.clear()
    }
}
