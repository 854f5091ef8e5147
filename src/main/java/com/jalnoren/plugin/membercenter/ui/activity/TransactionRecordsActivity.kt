/*
 * Lists the user's order records. onCreate builds a RecyclerView with a card adapter, then asks
 * VipModelPresenter for OrderInfoBean items while a LoadingDialog is shown. Both the success and
 * failure callbacks dismiss the dialog and pass their result to showOrders. showOrders either
 * fills the adapter or switches BBErrorLayout to an empty or no-network state. Tapping that error
 * layout calls loadOrders again, and the close button finishes the activity.
 */
package com.jalnoren.plugin.membercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseViewHolder
import com.jalnoren.plugin.membercenter.R
import com.jalnoren.plugin.membercenter.analytics.EventTracker
import com.jalnoren.utils.NetUtil
import com.jalnoren.widget.BBErrorLayout
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.android.account.ordercenter.bean.OrderInfoBean
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IOrderInfoListCallBack
import com.ralbetec.android.account.ordercenter.mvp.persent.VipModelPresenter
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 交易记录
 */
class TransactionRecordsActivity : BaseActivity() {
    /**
     * Assigned in initView and read by showOrders, so initView has to run before any order result
     * arrives.
     */
    lateinit var mAdapter: BaseAdapter<OrderInfoBean>
    var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.member_activity_transaction_records)
        // initView comes before loadOrders so the lateinit adapter exists before a result can
        // reach showOrders.
        initView()
        loadOrders()
        bindClickListeners()
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Moves the close button right by the left cutout inset so it is not hidden under the
        // notch.
        findViewById<AutoRelativeLayout>(R.id.rlClose).translationX = left.toFloat()
    }

    private fun bindClickListeners() {
        findViewById<AutoRelativeLayout>(R.id.rlClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The error layout doubles as a retry button, and each tap starts a fresh load with its
        // own dialog.
        findViewById<BBErrorLayout>(R.id.layError).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadOrders()
            }
        })
    }

    private fun initView() {
        // Logs a page-exposure event once per activity creation.
        EventTracker.trackEvent("交易记录", "页面曝光")
        LayoutUtil.setViewPadding(findViewById<RecyclerView>(R.id.rvContent), 0f, 40f, 0f, 40f)
        findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(this)
        mAdapter = object : BaseAdapter<OrderInfoBean>(R.layout.member_adapter_transaction_records) {
            override fun convert(holder: BaseViewHolder, item: OrderInfoBean) {
                holder.itemView.findViewById<AutoTextView>(R.id.tvName).text = "乐乐星球超级VIP-" + item.orderName
                holder.itemView.findViewById<AutoTextView>(R.id.tvPrice).text = "¥ " + item.price
                // payDate is read as epoch milliseconds and rendered in the device's default time
                // zone. For example, 0 in a UTC zone gives 1970年01月01日 00:00.
                holder.itemView.findViewById<AutoTextView>(R.id.tvPayDate).text = "购买时间：" + SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(Date(item.payDate))
                holder.itemView.findViewById<AutoTextView>(R.id.tvOrderNo).text = "订单编号：" + item.orderNo.toString()
                holder.itemView.findViewById<AutoTextView>(R.id.tvChannelTypeName).text = "支付方式：" + item.channelTypeName
                //4.4及以下，布局完成后手动让阴影高度与内容一致
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    // Posting defers the read until after layout. A synchronous getHeight on a
                    // newly bound row would still return 0.
                    holder.itemView.findViewById<AutoLinearLayout>(R.id.rlContent)
                        .post(object : Runnable {
                            override fun run() {
                                val layoutParams =
                                    holder.itemView.findViewById<AutoRoundShadowView>(R.id.roundShadowView).getLayoutParams()
                                layoutParams.height =
                                    holder.itemView.findViewById<AutoLinearLayout>(R.id.rlContent).getHeight()
                                holder.itemView.findViewById<AutoRoundShadowView>(R.id.roundShadowView).setLayoutParams(
                                    layoutParams
                                )
                            }
                        })
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvContent).adapter = mAdapter
    }

    private fun loadOrders() {
        loadingDialog = LoadingDialog.Builder().create(this)
        loadingDialog?.show()
        // A new presenter is built for every load.
        val modelPresenter = VipModelPresenter(null)
        modelPresenter.getAppVipOrderList(object : IOrderInfoListCallBack {
            // The presenter's toast, loading and login hooks are left empty, because this screen
            // handles its own dialog and results in the two callbacks below.
            override fun showToast(msg: String?) {
            }

            override fun showLoadingDialog() {
            }

            override fun hideLoadingDialog() {
            }

            override fun onAfter() {
            }

            override fun needSmsCodeCheckLogin() {
            }

            override fun reLogin() {
            }

            override fun orderInfoCallBack(orderInfoBeanList: MutableList<OrderInfoBean>) {
                loadingDialog?.dismiss()
                showOrders(orderInfoBeanList)
            }

            // The error detail is discarded, and failure is shown the same way as an empty result.
            override fun fail(error: ErrorEntity?) {
                loadingDialog?.dismiss()
                showOrders(null)
            }
        })
    }

    private fun showOrders(list: MutableList<OrderInfoBean>?) {
        // Covers both a failed request (null) and a successful but empty list. With no rows,
        // network up gives the empty state and network down gives the no-network state.
        if (list.isNullOrEmpty()) {
            if (NetUtil.isNetActive()) {
                findViewById<BBErrorLayout>(R.id.layError).showEmpty()
            } else {
                findViewById<BBErrorLayout>(R.id.layError).showNoNet()
            }
        } else {
            mAdapter.setData(list)
            // The error layout is hidden only when there is at least one row, so stale error
            // states clear after a successful retry.
            findViewById<BBErrorLayout>(R.id.layError).hideLayout()
        }
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity) {
            val intent = Intent(activity, TransactionRecordsActivity::class.java)
            activity.startActivity(intent)
            // Passing 0 for both animations makes the screen appear without a transition.
            activity.overridePendingTransition(0, 0)
        }
    }
}
