/*
 * Shows a permission consent dialog built from an AgreementInfoBean that travels as JSON in the
 * "data" extra. launch serializes the bean and starts this activity or its portrait subclass.
 * onCreate parses the bean back, picks a layout from its orientation, fills up to six permission
 * rows and then binds the two buttons. The result starts as cancelled and becomes OK only through
 * the confirm button, whose animation finishes the activity, while back presses are ignored. Every
 * method first offers the call to PatchProxy and skips its body when the redirect reports it as
 * supported.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementSpUtil
import com.ralbetec.jalnoren.agreement.core.view.AgreementPermissionItemView
import com.ralbetec.jalnoren.baseservice.template.BaseActivity

/**
 * 权限弹窗（横屏）
 */
open class AgreementPermissionConfirmationActivity : BaseActivity() {
    companion object Launcher {
        /**
         * The launcher uses this redirect, and every instance method below also reads it through
         * the companion when calling PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun launch(activity: Activity, bean: AgreementInfoBean) {
             val redirect= PatchProxy.proxy(arrayOf(activity,bean) , this, changeQuickRedirect,false,
                "do(Activity,b)", arrayOf<Class<*>>(Activity::class.java,AgreementInfoBean::class.java),Void.TYPE)
        if (redirect.isSupported) {
            return
        }

            // onCreate rebuilds the bean with Gson from the same "data" key, so the two sides must
            // agree on that key.
            val data = Gson().toJson(bean)
            // orientation 1 opens the portrait variant
            val intent =
                if (bean.orientation == Configuration.ORIENTATION_PORTRAIT)
                       Intent(activity, AgreementPermissionConfirmationPortraitActivity::class.java) else Intent(
                    activity,
                    AgreementPermissionConfirmationActivity::class.java
                )
            intent.putExtra("data", data)
            // A request code of 0 starts the activity plainly, so the OK or cancelled result set
            // later never reaches the caller.
            if (bean.requestCode != 0) activity.startActivityForResult(
                intent,
                bean.requestCode
            ) else activity.startActivity(intent)
            // Passing zero for both animations suppresses the opening transition, and finish does
            // the same when the dialog closes.
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * onCreate assigns this before any view is bound. When the extra is empty, onCreate finishes
     * before assigning it.
     */
    private lateinit var mInfoBean: AgreementInfoBean

    /**
     * 单个权限项设置
     */
    private fun showItem(itemId: Int, permission: String?) {
         val redirect= PatchProxy.proxy(arrayOf(itemId,permission) , this, changeQuickRedirect,false,
            "do(int,String)", arrayOf<Class<*>>(Int::class.java,String::class.java),Void.TYPE)
        if (redirect.isSupported) {
            return
        }

        // Each call looks the row up by id directly, not through findViewCached. Only rows that
        // receive an option are made visible here; the others keep the visibility the layout gives
        // them.
        val item = findViewById<AgreementPermissionItemView>(itemId)
        item.visibility = View.VISIBLE
        item.setPermission(permission)
    }

    /**
     * 权限设置
     */
    private fun showPermissionItems() {
         val redirect= PatchProxy.proxy(arrayOf() , this, changeQuickRedirect,false,
            "for()", arrayOf<Class<*>>(),Void.TYPE)
        if (redirect.isSupported) {
            return
        }

        val permissions = mInfoBean.options
        // A null or empty option list leaves every row untouched.
        if (permissions == null || permissions.isEmpty()) return

        // i counts only the options actually shown, so null entries do not use up a slot. For
        // example, options [a, null, b] put a in item 0 and b in item 1. There are six rows, so
        // the seventh non-null option and any after it are dropped.
        var i = 0
        for (permission in permissions) {
            if (permission == null) continue

            when (i) {
                0 -> showItem(R.id.permission_item_0, permission)
                1 -> showItem(R.id.permission_item_1, permission)
                2 -> showItem(R.id.permission_item_2, permission)
                3 -> showItem(R.id.permission_item_3, permission)
                4 -> showItem(R.id.permission_item_4, permission)
                5 -> showItem(R.id.permission_item_5, permission)
                else -> {
                }
            }
            i++
        }
    }

    private fun bindButtons() {
         val redirect= PatchProxy.proxy(arrayOf() , this, changeQuickRedirect,false,
            "if()", arrayOf<Class<*>>(),Void.TYPE)
        if (redirect.isSupported) {
            return
        }

        // The label falls back to the default string when confirmStr is null or empty.
        val btnRead : TextView=findViewById<TextView>(R.id.tv_have_read)
        if (!TextUtils.isEmpty(mInfoBean.confirmStr)) {
            btnRead.text = mInfoBean.confirmStr
        } else {
            btnRead.setText(R.string.agreement_dialog_permission_agree_and_use)
        }
        btnRead.setOnClickListener(object :View.OnClickListener{
            // Inside onClick this field shadows the companion's, so the click has its own
            // redirect.
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onClick(v: View) {
                 val redirect= PatchProxy.proxy(arrayOf(v) , this, changeQuickRedirect,false,
                    "onClick(View)", arrayOf<Class<*>>(View::class.java),Void.TYPE)
        if (redirect.isSupported) {
            return
        }
                // OK is set before the animation starts, so it is already the result when finish
                // runs at the animation's end.
                setResult(Activity.RESULT_OK)
                // extra names a key in AgreementSpUtil, and confirming removes the entry under
                // that key. An empty extra skips the removal.
                if (!TextUtils.isEmpty(mInfoBean.extra)) {
                    AgreementSpUtil.instance.remove(mInfoBean.extra!!)
                }
                val myAnim : Animation=  AnimationUtils.loadAnimation(
                    this@AgreementPermissionConfirmationActivity,
                    R.anim.agreement_dialog_btn_scale_anim
                )
                // The dialog closes only when the button's scale animation ends, so the press
                // effect plays before the dialog goes away.
                myAnim.setAnimationListener(object : Animation.AnimationListener {
                    @JvmField
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                         val redirect= PatchProxy.proxy(arrayOf(animation) , this, changeQuickRedirect,false,
                            "onAnimationEnd(Animation)", arrayOf<Class<*>>(Animation::class.java),Void.TYPE)
        if (redirect.isSupported) {
            return
        }
                        finish()
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
                v.startAnimation(myAnim)
            }
        })


        val btnRefuse : TextView=findViewById<TextView>(R.id.tv_have_un_read)
        btnRefuse.setText(R.string.agreement_dialog_permission_refuse)
        btnRefuse.setOnClickListener(object :View.OnClickListener{
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onClick(v: View) {
                 val redirect= PatchProxy.proxy(arrayOf(v) , this, changeQuickRedirect,false,
                    "onClick(View)", arrayOf<Class<*>>(View::class.java),Void.TYPE)
        if (redirect.isSupported) {
            return
        }
                // Refusing closes the dialog at once with the cancelled result and leaves the
                // AgreementSpUtil entry in place.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })
    }



    /**
     * The map is created lazily. A missing view is stored as null and looked up again on the next
     * call. Subclasses override this method and clearViewCache with maps of their own.
     */
    open fun findViewCached(resId: Int):View? {
         val redirect= PatchProxy.proxy(arrayOf<Any?>(resId) , this, changeQuickRedirect,false,
            "do(int)", arrayOf<Class<*>>(Int::class.java),View::class.java)
        if (redirect.isSupported) {
            return  redirect.result as View?
        }
        if (viewCache == null) viewCache = HashMap()
        var view=viewCache!![resId]
        if (view == null) {
            view = findViewById<View>(resId)
            viewCache!![resId] = view
        }
        return view
    }

    open fun clearViewCache() {
         val redirect= PatchProxy.proxy(arrayOf() , this, changeQuickRedirect,false,
            "do()", arrayOf<Class<*>>(),Void.TYPE)
        if (redirect.isSupported) {
            return
        }
        // A cache that was never used is still null, so nothing happens. A used cache is emptied
        // but kept.
        viewCache?.clear()
    }


    private var viewCache:HashMap<Int, View?>?=null

    override fun finish() {
        
             val redirect= PatchProxy.proxy(arrayOf() , this, changeQuickRedirect,false,
            "finish()", arrayOf<Class<*>>(),Void.TYPE)
        if (redirect.isSupported) {
            return
        }
        
        
        super.finish()
        // This runs after super.finish and suppresses the closing transition, matching the
        // suppressed opening one in launch.
        overridePendingTransition(0, 0)
    }


    /**
     * The body is empty so the back key cannot dismiss the dialog. It closes only through its
     * buttons or an empty extra.
     */
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        
             val redirect= PatchProxy.proxy(arrayOf(savedInstanceState) , this, changeQuickRedirect,false,
            "onCreate(Bundle)", arrayOf<Class<*>>(Bundle::class.java),Void.TYPE)
        if (redirect.isSupported) {
            return
        }
        
        
        super.onCreate(savedInstanceState)
        // Cancelled is the default result, so any close other than the confirm button reports
        // RESULT_CANCELED to a caller that passed a request code.
        setResult(Activity.RESULT_CANCELED)
        val json = intent.getStringExtra("data")
        // A missing or empty JSON extra finishes the activity before any layout is set.
        if (TextUtils.isEmpty(json)) {
            finish()
            return
        }

        // Every orientation other than 2 gets the _v layout. A bean with orientation 0 therefore
        // starts this base class, because launch sends only 1 to the subclass, yet still shows _v.
        mInfoBean = Gson().fromJson(json, AgreementInfoBean::class.java)

        // orientation 2 uses the landscape layout
        setContentView(
            if (mInfoBean.orientation == Configuration.ORIENTATION_LANDSCAPE) R.layout.agreement_activity_permission_dialog else R.layout.agreement_activity_permission_dialog_v
        )
        // Rows are filled before the buttons are bound, and both steps read mInfoBean.
        showPermissionItems()
        bindButtons()
    }
}
