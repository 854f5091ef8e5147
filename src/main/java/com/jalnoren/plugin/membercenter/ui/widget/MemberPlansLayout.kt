/*
 * Shows VIP packages as a horizontal list and turns a tapped package into a purchase. loadPackages
 * chooses the package request by channel and passes a non-empty list to setData; an empty or
 * failed response goes to funFail. A tap is debounced, then checked for network and login. Unless
 * the source name is the parent-center entry, it then goes through a verification form before
 * purchasePackage runs. purchasePackage opens the pay view and answers cancel, failure and success
 * with result dialogs that can retry and that record analytics events. getActivity must be
 * assigned before any tap, because the login, verify and pay calls all read it.
 */
package com.jalnoren.plugin.membercenter.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.app.App
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.paymethod.PayMethodMemberListener
import com.jalnoren.plugin.membercenter.R
import com.jalnoren.plugin.membercenter.analytics.EventTracker
import com.jalnoren.plugin.membercenter.ui.adapter.MemberPlansAdapter
import com.jalnoren.plugin.payview.dialog.PurchasesResultDialog
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.HuaweiPao
import com.jalnoren.plugins.pao.MemberCenterPao
import com.jalnoren.plugins.pao.PayViewPao
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback
import com.ralbetec.android.account.ordercenter.mvp.persent.VipModelPresenter
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager
import com.ralbetec.jalnoren.baseservice.impl.VerifyFormManager
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.superdo.magina.autolayout.AutoLayout
import jonathanfinerty.once.Once
import kotlinx.android.synthetic.main.member_layout_member_plan.view.*

/**
 * 会员套餐列表布局
 */
class MemberPlansLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // Single adapter shared by the list, the click handler, setData and refresh.
    private val adapter = MemberPlansAdapter()

    /**
     * 获取当前 Activity
     */
    lateinit var getActivity: () -> Activity

    // Inflation must come first so that rvPlans exists when setupRecyclerView runs. Turning off
    // clipping lets items draw past the layout and list bounds.
    init {
        inflate(context, R.layout.member_layout_member_plan, this)
        clipChildren = false
        clipToPadding = false
        setupRecyclerView()
        setupPlanClick()
    }

    /**
     * 配置 RecyclerView
     */
    private fun setupRecyclerView() {
        rvPlans.adapter = adapter
        rvPlans.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        //计算水平padding
        val calWidth = AutoLayout.getUnitSize() * 1980
        // When the phone config height exceeds 1980 units, the list is centred with half the
        // surplus on each side, e.g. height 2400 with unit size 1 gives 210 px per side.
        if (App.getPhoneConf().height > calWidth) {
            //屏幕宽度大于1980，计算两边padding值
            val padding = (App.getPhoneConf().height - calWidth) / 2f
            rvPlans.setPadding(padding.toInt(), 0, padding.toInt(), 0)
        } else {
            // Otherwise each side gets half of height minus 1800 units, e.g. height 1900 with unit
            // size 1 gives 50 px.
            val padding = (App.getPhoneConf().height - 1800 * AutoLayout.getUnitSize()) / 2f
            rvPlans.setPadding(padding.toInt(), 0, padding.toInt(), 0)
        }
    }

    /**
     * 设置套餐点击事件
     */
    private fun setupPlanClick() {
        // Each tap is gated by Once, keyed on this view's toString(), so further taps within 800
        // ms of a handled tap do nothing.
        adapter.setOnItemClick { position, plan ->
            if (!Once.beenDone(800L, this.toString())) {
                // The mark is set before the network and login checks, so even a tap that only
                // shows the network toast blocks the next tap within the window.
                Once.markDone(this.toString())
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort("网络异常，请检查网络配置")
                } else if (!AccountManager.getUserData().isLogin) {
                    // Not logged in: the login flow starts, and the tapped plan is bought only if
                    // login succeeds; the tap is not replayed otherwise.
                    AccountManager.login()
                        .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心-会员套餐"))
                        .setStyle(4)
                        .setListener(object : ILoginListener() {
                            override fun success() {
                                purchasePackage(plan)
                            }
                        }).start(getActivity())
                } else {
                    // Logged-in users from the parent-center entry buy directly; every other
                    // source must first pass the verification form.
                    when (MemberCenterPao.SourceName) {
                        "家长中心内入口" -> {
                            purchasePackage(plan)
                        }
                        else -> {
                            VerifyFormManager.get()
                                .showVerify(
                                    getActivity(),
                                    3,
                                    1,
                                    273,
                                    "",
                                    object : IVerifyForm.OnVerifyResult {
                                        override fun onVerifyResult(
                                            requestCode: Int,
                                            resultCode: Int,
                                            intent: Intent?
                                        ) {
                                            // Only result code 1 proceeds to purchase; any other
                                            // result drops the tap without feedback.
                                            if (resultCode == 1) {
                                                purchasePackage(plan)
                                            }
                                        }
                                    }
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新列表
     */
    fun refresh() {
        // Redraws the current plans without replacing them.
        adapter.notifyDataSetChanged()
    }

    /**
     * 设置数据
     */
    fun setData(data: List<VipPackageInfoBean>) {
        // Replaces the adapter's plans; the adapter picks the item widths from their count and redraws.
        adapter.setPlans(data)
    }

    /**
     * 从后台获取套餐列表
     */
    fun loadPackages(funSuccess: () -> Unit, funFail: (String) -> Unit) {
        // Only the package result and the fail callback are acted on; the remaining callback hooks
        // are empty here.
        val paymentCallback = object : IPackageAndPayChannelCallback {
            override fun getVipPackageAndPayChannel(bean: VipPackageAndPayChannelListBean?) {
                val list = bean?.packageInfoList
                // A null bean, a null list and an empty list all count as failure, so funSuccess
                // runs only after setData has received at least one plan.
                if (!list.isNullOrEmpty()) {
                    setData(list)
                    funSuccess()
                } else {
                    funFail("套餐列表为空")
                }
            }

            override fun fail(error: ErrorEntity) {
                funFail(error.errMsg)
            }

            override fun showToast(msg: String?) {

            }

            override fun reLogin() {

            }

            override fun onAfter() {

            }

            override fun showLoadingDialog() {

            }

            override fun hideLoadingDialog() {

            }

            override fun needSmsCodeCheckLogin() {

            }

        }
        // The Huawei package request is used only when the channel is Huawei and a Huawei pay
        // plugin exists; every other case uses the matrix package request.
        if (HuaweiPao.getHuaweiPayPlugin() != null && ChannelUtil.isHuawei()) {
            VipModelPresenter(null).getVipSuperPackage(paymentCallback)
        } else {
            VipModelPresenter(null).getVipMatrixSuperPackage(paymentCallback)
        }
    }

    /**
     * 开始发起购买订单
     */
    private fun purchasePackage(bean: VipPackageInfoBean) {
        //埋点：选择的哪个套餐----套餐点击事件
        EventTracker.trackPage(bean.name)
        // Subscription type 1 maps to 2 in the last argument and every other type maps to 0; the
        // package ID is passed both as a string and as its own value.
        val data = PayMethodData.createMemberData(
            bean.name,
            bean.packageID.toString(),
            bean.price,
            bean.packageID,
            bean.isBase,
            bean.apple_ProductID,
            if (bean.subscribeType == 1) 2 else 0
        )
        // Retries reuse this listener, because `this` inside its methods is the listener, so a
        // retried payment reports back to these same handlers.
        val listener = object : PayMethodMemberListener {
            //用户取消支付
            override fun payCancel() {
                val retryDialog = PurchasesResultDialog(
                    context,
                    2
                )
                // 未点击任何按钮就关闭时才记为用户取消
                var dismiss = true
                // Both buttons clear the flag before dismissing, so the cancel event is tracked
                // only when the dialog closes without a button. Left retries through retryToPay;
                // right starts a fresh toPay with the same data.
                retryDialog.setLeftClickListener {
                    dismiss = false
                    PayViewPao.retryToPay(getActivity(), data, this)
                    retryDialog.dismiss()
                }
                retryDialog.setRightClickListener {
                    dismiss = false
                    PayViewPao.toPay(getActivity(), data, this)
                    retryDialog.dismiss()
                }
                retryDialog.setOnDismissListener {
                    if (dismiss) {
                        //埋点：选择的哪个套餐和值----套餐点击事件
                        EventTracker.trackActionWithValue(bean.name, "用户取消")
                    }
                }
                retryDialog.show()
            }

            //支付失败
            override fun payFailure(code: Int, message: String?) {
                // Code 4 shows the message in a dialog with no retry, and its dismissal always
                // tracks the failure.
                if (code == 4) {
                    val dialog = PurchasesResultDialog(
                        context,
                        7,
                        message
                    )
                    dialog.setRightClickListener {
                        dialog.dismiss()
                    }
                    // The event value falls back to a fixed failure text when message is null or
                    // empty.
                    dialog.setOnDismissListener {
                        //埋点：选择的哪个套餐和值----套餐点击事件
                        if (TextUtils.isEmpty(message)) {
                            EventTracker.trackActionWithValue(bean.name, "支付失败")
                        } else {
                            EventTracker.trackActionWithValue(bean.name, message)
                        }
                    }
                    dialog.show()
                } else {
                    val retryDialog = PurchasesResultDialog(
                        context,
                        1
                    )
                    // As in payCancel, the flag stops a retry from being tracked as a failure.
                    // Here the dialog is dismissed before retryToPay is called.
                    var dismiss = true
                    retryDialog.setRightClickListener {
                        dismiss = false
                        retryDialog.dismiss()
                        PayViewPao.retryToPay(getActivity(), data, this)
                    }
                    retryDialog.setOnDismissListener {
                        if (dismiss) {
                            //埋点：选择的哪个套餐和值----套餐点击事件
                            if (TextUtils.isEmpty(message)) {
                                EventTracker.trackActionWithValue(bean.name, "支付失败")
                            } else {
                                EventTracker.trackActionWithValue(bean.name, message)
                            }
                        }
                    }
                    retryDialog.show()
                }
            }

            //支付成功
            override fun paySuccess() {
                val dialog =
                    PurchasesResultDialog(context, 0)
                dialog.setRightClickListener {
                    dialog.dismiss()
                }
                // The recommendation ad appears only after the success dialog closes, however it
                // is closed.
                dialog.setOnDismissListener {
                    BBAdSystemPao.showRecommendAd("rec_ad_vip_buy")
                }
                dialog.show()
                //埋点：支付成功
                EventTracker.trackEventName(bean.name)
                // Success events are recorded right after show(), without waiting for the dialog
                // to close.
                EventTracker.trackSourceName()
            }

            // Closing the pay view shows no dialog and tracks no event.
            override fun payClose() {}
        }
        // Starts the first payment attempt; every later attempt comes from the dialogs above with
        // the same data and listener.
        PayViewPao.toPay(getActivity(), data, listener)
    }
}
