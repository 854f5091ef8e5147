/*
 * Portrait variant of the agreement title dialog that inherits all behavior from
 * AgreementTitleActivity and overrides only the view cache, keeping lookups in a map of its own.
 * Each method first hands the call to PatchProxy and runs its body only when the redirect does not
 * report it as supported.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 弹窗（竖屏）
 */
class AgreementTitlePortraitActivity : AgreementTitleActivity() {
    companion object{
          @JvmField
          var changeQuickRedirect: ChangeQuickRedirect? =null
    }


    private var viewCache12:HashMap<Int, View?>?=null


    override fun findViewCached(resId: Int): View? {
         val redirect= PatchProxy.proxy(arrayOf<Any?>(resId) , this, changeQuickRedirect,  false,
            "do(int)", arrayOf<Class<*>>(Int::class.java),View::class.java)
        if (redirect.isSupported) {
            return  redirect.result as View?
        }
        if (viewCache12 == null) viewCache12 = HashMap()
        var view=viewCache12!![resId]
        if (view == null) {
            view = findViewById<View>(resId)
            viewCache12!![resId] = view
        }
        return view
    }

    override fun clearViewCache() {
         val redirect= PatchProxy.proxy(arrayOf() , this, changeQuickRedirect, false,
            "do()", arrayOf<Class<*>>(),Void.TYPE)
        if (redirect.isSupported) {
            return
        }


        // Clearing empties the map but keeps it. Before the first lookup the map is still null and
        // nothing happens.
        viewCache12?.clear()
    }
}
