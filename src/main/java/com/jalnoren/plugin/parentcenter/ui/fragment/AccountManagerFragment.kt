/*
 * Shows an account page where a signed-in user can log out, set or change the login password, and
 * change the bound phone number. Each action opens a dialog from AccountManager's account UI.
 * onCreate picks the layout, and onViewCreated runs the base class's initializationData. initViews
 * labels the password row and routes the buttons to onClick, which opens the dialogs. Closing is
 * delegated to the CourseTabListener in listener. Login state is read from AccountManager's user
 * data and from LoginManager. Every method first offers the call to Robust's PatchProxy, and when
 * a patch reports it supported, the normal body is skipped.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.analytics.AnalysisEvents
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter2
import com.jalnoren.plugin.parentcenter.callback.CourseTabListener
import com.jalnoren.plugin.parentcenter.input.ParentCenterUtil
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.utils.NotchScreenUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.interfaces.IChangePhoneListener
import com.ralbetec.jalnoren.account.base.interfaces.ILogoutListener
import com.ralbetec.jalnoren.account.base.interfaces.ISetupPasswordListener
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class AccountManagerFragment: BaseFragment<BaseView, BasePresenter2<BaseView>>(), View.OnClickListener {
    companion object {
        /**
         * Robust patch hook shared by all instances; every PatchProxy.proxy call at the top of a
         * method receives it to decide whether a loaded patch takes over that call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Host callback used by closePage; while it is null, closePage does nothing, so the page stays
     * open even after logout.
     */
    var listener: CourseTabListener? = null

    /**
     * Picks the password row's label from the user data: the set-password text when no password
     * exists, otherwise the change-password text. It runs during initViews and again when the
     * setup dialog is dismissed, so the label flips once a password has been created.
     */
    private fun initSetPwdName() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "initSetPwdName()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        if (AccountManager.getUserData().isNotSetPassword()) {
            requireView().findViewById<AutoTextView>(R.id.tv_set_pwd).text = "设置登录密码"
        } else {
            requireView().findViewById<AutoTextView>(R.id.tv_set_pwd).text = "更改登录密码"
        }
    }

    /**
     * Opens the setup dialog when no password is set, otherwise the modify dialog, and logs the
     * matching analytics event. Only the setup dialog gets a dismiss callback that refreshes the
     * label through initSetPwdName.
     */
    private fun resetPasswordAndSetPassword() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "resetPasswordAndSetPassword()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (AccountManager.getUserData().isNotSetPassword()) { //未设置密码，那么显示设置密码页面
            AccountManager.getAccountUI().showSetupPasswordDialog(requireContext(), 0, object : ISetupPasswordListener {
                override fun dismiss() {
                    if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "dismiss()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                        return
                    }
                    initSetPwdName()
                }

            })
            AnalysisEvents.logAnalysisEvent("设置密码")
        } else {//以设置过密码，那么显示修改密码页面
            AccountManager.getAccountUI().showModifyPasswordDialog(requireContext(), 0)
            AnalysisEvents.logAnalysisEvent("修改密码")
        }
    }

    /**
     * Single exit path, reached from the close button, both logout callbacks, a successful phone
     * change, and onResume when logged out.
     */
    fun closePage() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "closePage()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        listener?.closeCourseIntroduce(this)
    }

    override fun initViews() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "initViews()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        //适配刘海屏
        UIUtil.adapterNotchScreen4RL(requireView().findViewById<AutoRelativeLayout>(R.id.rel_close), 0f, 0f, NotchScreenUtil.getNotchUnitSize(App.get()), 0f)
        // The label is set before any click handler is attached, so it is correct on first
        // display.
        initSetPwdName()
        // consume clicks on the background so they don't reach views below
        requireView().findViewById<AutoRelativeLayout>(R.id.layout).setOnClickListener {  }
        // These four views share this fragment's onClick, which tells them apart by comparing the
        // clicked view with a fresh findViewById lookup.
        requireView().findViewById<AutoRelativeLayout>(R.id.rel_close).setOnClickListener(this)
        requireView().findViewById<AutoTextView>(R.id.tv_logout).setOnClickListener(this)
        requireView().findViewById<AutoRelativeLayout>(R.id.rel_set_pwd).setOnClickListener(this)
        requireView().findViewById<AutoRelativeLayout>(R.id.rel_change_phone).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, "onClick(View)", arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The close button is handled before the fast-click guard, so a quick second tap on it
        // still reaches closePage.
        if (v == requireView().findViewById<AutoRelativeLayout>(R.id.rel_close)) {
            closePage()
            return
        }

        //延迟处理防快速点击
        if (ParentCenterUtil.isFastClick()) return

        // Logout does not check login state first. Both dialog callbacks close the page only if
        // the user data then reports logged out, so a failure that still ends the session also
        // closes it.
        if (v == requireView().findViewById<AutoTextView>(R.id.tv_logout)) { //退出登录
            AccountManager.getAccountUI().showLogoutDialog(requireContext(), 0, object : ILogoutListener {
                override fun success() {
                    if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "success()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                        return
                    }
                    if (!AccountManager.getUserData().isLogin()) { //退出成功
                        closePage()
                    }
                }

                override fun fail(msg: String) {
                    if (PatchProxy.proxy(arrayOf<Any>(msg), this, changeQuickRedirect, false, "fail(String)", arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    if (!AccountManager.getUserData().isLogin()) { //退出成功
                        closePage()
                    }
                }

            })

            AnalysisEvents.logAnalysisEvent("退出登录")
        } else { //设置密码
            // Every view other than logout reaches this check, so with an expired login neither
            // the password dialog nor the phone dialog opens; a toast is shown instead.
            if (!AccountManager.getUserData().isLogin()) {
                ToastUtil.showToastShort("登录已失效")
                return
            }
            if (v == requireView().findViewById<AutoRelativeLayout>(R.id.rel_set_pwd)) {
                resetPasswordAndSetPassword()
            } else if (v == requireView().findViewById<AutoRelativeLayout>(R.id.rel_change_phone)) { //更改绑定手机号
                // A successful phone change closes the page rather than refreshing it.
                AccountManager.getAccountUI().showChangePhoneDialog(requireContext(), 0, object : IChangePhoneListener {
                    override fun success() {
                        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "success()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                            return
                        }
                        closePage()
                    }

                })
                AnalysisEvents.logAnalysisEvent("更改绑定手机号")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "onCreate(Bundle)", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // The layout is chosen here, before the view exists, so the lookups in initViews and
        // onClick find their ids in it.
        setContentView(R.layout.fragment_account_manager)
    }

    override fun onResume() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "onResume()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // This check uses LoginManager rather than AccountManager's user data. When logged out the
        // page is closed, yet the analytics start below is still logged.
        if (!LoginManager.isLogin()) {
            closePage()
        }
        AnalysisEvents.logAnalysisStart()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, "onViewCreated(View,Bundle)", arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // The base class's data setup runs only once the view exists, after super.onViewCreated.
        initializationData()
    }

    /**
     * No presenter is created; returning null leaves the fragment without one.
     */
    override fun initPresenter(): BasePresenter2<BaseView>? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
