/*
 * Shows one third-party account row whose tap either binds or unbinds an account.
 * refreshThirdAccountState decides whether the row is visible from the login flag and whichever
 * account plugin is present, then showPlatformEntry sets the icon and installs the bind or unbind
 * click handler. The handlers call the account business with a success lambda and a failure
 * lambda, and these drive the progress and message dialogs. Both dialogs live in fields shared by
 * every handler, so a new message dialog always dismisses the one before it.
 */
package com.jalnoren.plugin.parentcenter.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.dialog.MessageDialog
import com.jalnoren.plugin.parentcenter.dialog.ProgressDialog
import com.jalnoren.plugin.parentcenter.analytics.AnalysisEvents
import com.jalnoren.plugin.parentcenter.input.ParentCenterUtil
import com.jalnoren.plugin.parentcenter.mail.DialogManager
import com.jalnoren.plugins.pao.HuaweiPao
import com.jalnoren.plugins.pao.XiaomiPao
import com.jalnoren.utils.ToastUtil
import com.ralbetec.jalnoren.account.base.AccountManager
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class MyAccountThirdAccountView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Created only on the first bind or unbind tap, using the activity current at that moment, and
     * reused for every later request.
     */
    private var loadingDialog: ProgressDialog? = null
    private var messageDialog: MessageDialog? = null
    /**
     * Maps view ids to the views found for them; it stays null until the first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Makes sure the label event is logged once, not on every refresh; it is cleared when no
     * plugin is present, so a later refresh that finds one logs again.
     */
    private var reported = false
    init {
        View.inflate(context, R.layout.view_my_account_third_account, this)
    }

    /**
     * Hides the row when logged out and returns before checking any plugin or binding state.
     */
    public fun refreshThirdAccountState() {
        if (!AccountManager.getUserData().isLogin) {
            (findCachedView(R.id.ll_third_account) as AutoLinearLayout).visibility = View.GONE
            return
        }
        // HuaweiPao is checked before XiaomiPao, so when both plugins are present only the first
        // one's entry is shown.
        if (HuaweiPao.getAccountPlugin() != null) {
            (findCachedView(R.id.ll_third_account) as AutoLinearLayout).visibility = View.VISIBLE
            showPlatformEntry(R.mipmap.pc_icon_huawei, "华为",
                    AccountManager.getAccountData().thirdAccountData.isBindHuaweiAccount)
        } else if (XiaomiPao.getUnionPlugin() != null) {
            (findCachedView(R.id.ll_third_account) as AutoLinearLayout).visibility = View.VISIBLE
            showPlatformEntry(R.mipmap.pc_icon_xiaomi, "小米",
                    AccountManager.getAccountData().thirdAccountData.isBindXiaomiAccount)
        } else {
            reported = false
            (findCachedView(R.id.ll_third_account) as AutoLinearLayout).visibility = View.GONE
        }
    }

    /**
     * isBind is nullable, and only an explicit true counts as bound, so null shows the bind
     * button.
     */
    private fun showPlatformEntry(drawableRes: Int, accountName: String, isBind: Boolean?) {
        if (!reported) {
            reported = true
            AnalysisEvents.logLabelEvent(accountName)
        }
        (findCachedView(R.id.iv_pay_icon) as ImageView).setImageResource(drawableRes)
        if (isBind == true) {
            showUnbindButton(accountName)
        } else {
            showBindButton(accountName)
        }
    }

    /**
     * Each call replaces the row's click listener, so only the handler from the latest refresh
     * stays active.
     */
    private fun showBindButton(accountName: String) {
        (findCachedView(R.id.tv_third_account) as AutoTextView).text = "绑定"
        (findCachedView(R.id.ll_third_account) as AutoLinearLayout).setOnClickListener {
            // Taps that ParentCenterUtil.isFastClick flags are dropped, so no second request is
            // sent.
            if (ParentCenterUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog(App.get().curAct)
            }
            loadingDialog?.show()
            // The first lambda handles success and the second handles failure with an error text;
            // both close the progress dialog.
            AccountManager.getBusiness().thirdAccountBusiness.bindThirdAccount(App.get().curAct, {
                AnalysisEvents.logResultEventAlt(accountName, true)
                loadingDialog?.dismiss()
                // Any open message dialog is dismissed before the field is overwritten, because
                // the field is the only reference kept to it.
                messageDialog?.dismiss()
                messageDialog = MessageDialog(App.get().curAct, "绑定${accountName}帐号成功", true, "好的", View.OnClickListener {
                    messageDialog?.dismiss()
                })
                messageDialog?.show()

            }, {
                AnalysisEvents.logResultEventAlt(accountName, false)
                loadingDialog?.dismiss()
                // A null or empty error text shows no toast, so a failure is silent apart from the
                // progress dialog closing.
                if (!TextUtils.isEmpty(it)) {
                    ToastUtil.showToastShort(it)
                }

            })
        }

    }

    /**
     * Unbinding runs only from the confirm button of this dialog; the cancel button just dismisses
     * it.
     */
    private fun showUnbindButton(accountName: String) {
        (findCachedView(R.id.tv_third_account) as AutoTextView).text = "取消绑定"
        (findCachedView(R.id.ll_third_account) as AutoLinearLayout).setOnClickListener {
            if (ParentCenterUtil.isFastClick()) {
                return@setOnClickListener
            }
            messageDialog?.dismiss()
            messageDialog = MessageDialog(App.get().curAct, "确认要解除${accountName}帐号绑定吗？",
                    false, "确认", View.OnClickListener {
                if (loadingDialog == null) {
                    loadingDialog = ProgressDialog(App.get().curAct)
                }
                // On success the confirmation dialog is dismissed and the field is replaced by the
                // result dialog.
                AccountManager.getBusiness().thirdAccountBusiness.unBindThirdAccount(App.get().curAct, {
                    AnalysisEvents.logResultEvent(accountName, true)
                    loadingDialog?.dismiss()
                    messageDialog?.dismiss()
                    messageDialog = MessageDialog(App.get().curAct, "解绑${accountName}帐号成功", true, "好的",
                            View.OnClickListener {
                                messageDialog?.dismiss()
                            })
                    messageDialog?.show()
                }, { errorMsg ->
                    AnalysisEvents.logResultEvent(accountName, false)
                    loadingDialog?.dismiss()
                    // On failure the confirmation dialog is closed as well, and the error text, if
                    // any, appears as a toast.
                    messageDialog?.dismiss()
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.showToastShort(errorMsg)
                    }
                })
            }, "取消", View.OnClickListener {
                messageDialog?.dismiss()
            })
            // Shown through DialogManager, unlike the result dialogs, which call show() directly.
            DialogManager.showDialog(messageDialog)
        }
    }

    /**
     * Finds a view once and then serves it from the cache. A missing id stores null, and since
     * null counts as a miss, the search is repeated on each call.
     */
    fun findCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!!.get(id)
        if (null == view) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

    /**
     * After this call, the next lookups search the view hierarchy again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
