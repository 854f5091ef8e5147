/*
 * Runs one payment screen from start to result. initData takes the request that PluginPayView left
 * in PaySession, and initView shows the name and price. Once showPriceAndCoupons calls back, the
 * screen loads the channel list and selects its first entry. The pay button builds a PayBean from
 * the selected channel and hands it to PayManager, whose callbacks pass through onPayDone to
 * succeedPay, failPay or cancelPay. Subclasses override the open methods for coupons, analytics or
 * a different PayBean. The paying flag and the payRound counter keep only one payment active and
 * drop stale results.
 */
package com.jalnoren.plugin.payview.activity

import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import com.jalnoren.game.callback.PayGameCallback
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.managers.paymethod.BasePayMethodListener
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.payview.R
import com.jalnoren.plugin.payview.analytics.PayViewAnalytics
import com.jalnoren.plugin.payview.business.PayManager
import com.jalnoren.plugin.payview.dialog.QrcodeConfirmCloseDialog
import com.jalnoren.plugin.payview.dialog.QrcodeConfirmLoadingDialog
import com.jalnoren.plugin.payview.discount.PaySession
import com.jalnoren.plugin.payview.widget.PayMethodLayout
import com.jalnoren.utils.ToastUtil
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.PriceType
import com.ralbetec.jalnoren.pay.http.PayBean
import com.ralbetec.jalnoren.pay.http.PayChannelBean
import com.superdo.magina.autolayout.widget.AutoTextView
import java.math.BigDecimal

/**
 * 支付渠道界面的基类：商品与价格，服务器给出的支付渠道（[PayManager.fetchPayChannels]），选中渠道后经支付插件支付
 * （扫码渠道展示付款码）；结果交给 [succeedPay]、[failPay]、[cancelPay]、[closePay]。没有监听的支付（游戏直接拉起）
 * 把结果回调给游戏，支付成功后同步账号（会员）数据。
 */
abstract class PayMethodActivity : BaseAppActivity() {

    /**
     * Set in initData from PaySession; being lateinit, reading it earlier throws.
     */
    lateinit var payMethodData: PayMethodData

    /**
     * Copied into PayBean.isFromGame by createPayBean; stays false unless setPurchasing is called.
     */
    private var purchasing = false
    /**
     * Kept in the same order as the rows of llChannels, so select can match row i to channels[i].
     */
    private var channels: List<PayChannelBean> = emptyList()
    private var selected: PayChannelBean? = null
    /**
     * True from the pay tap until onPayDone; further taps in between are ignored.
     */
    private var paying = false
    /**
     * While true, back asks for confirmation and cancels the QR code instead of closing at once.
     */
    private var showingQrcode = false
    /** 第几次支付；旧支付（如还在轮询的付款码）的结果不再报告 */
    private var payRound = 0

    fun setPurchasing(purchasing: Boolean) {
        this.purchasing = purchasing
    }

    /**
     * 补单时沿用上次选中的优惠券
     */
    fun isCouponFixed(): Boolean = PaySession.enabled

    override fun initData() {
        // Throws if PaySession.payMethodData is null, so the session must be filled before this
        // screen starts.
        payMethodData = PaySession.payMethodData!!
    }

    override fun initContentView(): View = layoutInflater.inflate(R.layout.activity_pay_method, null)

    override fun initView() {
        (findViewCached(R.id.tvProductName) as AutoTextView).text = payMethodData.productName
        (findViewCached(R.id.tvMoney) as AutoTextView).text = payMethodData.price
        // Channels load only after the price area reports it is ready; the base version calls back
        // at once.
        showPriceAndCoupons { loadChannels() }
    }

    override fun initListener() {
        findViewCached(R.id.ivClose).setOnClickListener { onBackPressed() }
        findViewCached(R.id.relCoupons).setOnClickListener { showCouponDialog() }
        findViewCached(R.id.tvPay).setOnClickListener { startPay() }
        findViewCached(R.id.tvQrcodePaid).setOnClickListener {
            QrcodeConfirmLoadingDialog(this).show()
            PayManager.confirmQrcodeManually()
        }
    }

    override fun onBackPressed() {
        // With no QR code on screen, back closes the payment straight away and reports it as
        // closed.
        if (!showingQrcode) {
            closePay()
            return
        }
        val dialog = QrcodeConfirmCloseDialog(this)
        dialog.setCancelClickListener { dialog.dismiss() }
        dialog.setCommitClickListener {
            dialog.dismiss()
            // The QR payment is given up before the close is reported.
            PayManager.cancelQrcode(false)
            closePay()
        }
        dialog.show()
    }

    private fun loadChannels() {
        // A failed fetch is reported through failPay as a network error.
        PayManager.fetchPayChannels(false, { list ->
            channels = list
            val container = findViewCached(R.id.llChannels) as LinearLayout
            container.removeAllViews()
            list.forEach { channel ->
                val row = PayMethodLayout(this)
                row.findCachedViewById<AutoTextView>(R.id.tvName)!!.text = channel.channelName
                row.setOnClickListener { select(channel) }
                container.addView(row)
            }
            // The first channel is selected by default, so the list is expected to hold at least
            // one channel.
            select(list[0])
        }, { msg -> failPay(BasePayMethodListener.ERROR_CODE_NET, msg) })
    }

    private fun select(channel: PayChannelBean) {
        selected = channel
        val container = findViewCached(R.id.llChannels) as LinearLayout
        for (i in 0 until container.childCount) {
            // Identity match by index: with three rows and the third channel chosen, rows 0 and 1
            // are deselected and row 2 is selected.
            container.getChildAt(i).isSelected = channels[i] === channel
        }
    }

    private fun startPay() {
        // Nothing happens until loadChannels has selected a channel.
        val channel = selected ?: return
        if (paying) return
        paying = true
        trackPayment()
        // The full list of pay types is passed so that a QR channel can put every QR-capable type
        // into the bean.
        val payBean = buildPayBean(channel.payType, channels.map { it.payType })
        // Each attempt takes a new round. Once round 3 has started, results still arriving from
        // round 2 fail the check below and are dropped.
        val round = ++payRound
        // 正在关闭的界面、已被新支付取代的支付不再报告结果
        val live = { !isFinishing && round == payRound }
        // QR channels go through payWithQrcode, which first delivers the codes to display and
        // later the result. Other channels use pay with the same three result callbacks.
        if (PayType.isQrcodePay(channel.payType)) {
            PayManager.payWithQrcode(payBean, { list -> if (live()) showQrcode(list) }, { if (live()) onPaid() }, { msg -> if (live()) onPayFailed(msg) }, { if (live()) onPayCancelled() })
        } else {
            PayManager.pay(payBean, { if (live()) onPaid() }, { msg -> if (live()) onPayFailed(msg) }, { if (live()) onPayCancelled() })
        }
    }

    /**
     * Each code appears on its own line as the pay type's name, a full-width colon, then the code
     * text.
     */
    private fun showQrcode(list: List<Pair<PayType, String>>) {
        showingQrcode = true
        (findViewCached(R.id.tvQrcode) as AutoTextView).text = list.joinToString("\n") { it.first.getName() + "：" + it.second }
        findViewCached(R.id.llQrcode).visibility = View.VISIBLE
    }

    private fun onPaid() {
        showingQrcode = false
        onPayDone()
        succeedPay()
    }

    private fun onPayFailed(msg: String?) {
        showingQrcode = false
        onPayDone()
        failPay(BasePayMethodListener.ERROR_CODE_SDK, msg)
    }

    private fun onPayCancelled() {
        showingQrcode = false
        onPayDone()
        cancelPay()
    }

    /**
     * 一次支付结束（成功、失败或取消）
     */
    open fun onPayDone() {
        // Clears the busy flag before the result is reported, and hides the QR area whatever the
        // outcome.
        paying = false
        findViewCached(R.id.llQrcode).visibility = View.GONE
    }

    open fun showCouponDialog() {
    }

    /**
     * 价格区域；加载完成后调用 [onLoaded]
     */
    open fun showPriceAndCoupons(onLoaded: () -> Unit) {
        onLoaded()
    }

    open fun trackPayment() {
        PayViewAnalytics.recordEventWithValue(payMethodData.productName)
    }

    open fun buildPayBean(payType: PayType, payTypes: List<PayType>): PayBean = createPayBean(payType, payTypes)

    open fun createPayBean(payCenter: PayType, proList: List<PayType>): PayBean {
        val payBean = PayBean()
        payBean.payType = payCenter
        payBean.goodsId = payMethodData.productId
        payBean.sku = payMethodData.sku
        payBean.productName = payMethodData.productName
        // priceType 1 is sent as consumable; every other value, 0 included, is sent as
        // non-consumable.
        payBean.priceType = if (payMethodData.priceType == 1) PriceType.CONSUMABLE else PriceType.NONCONSUMABLE
        // Converts the price to the smallest currency unit. "12.34" becomes 1234, and "9.999"
        // becomes 999 because toInt drops the remainder. A price that fails to parse gives 0.
        payBean.amount = runCatching { BigDecimal(payMethodData.price).movePointRight(2).toInt() }.getOrDefault(0)
        payBean.accountId = AccountManager.getUserData().accountId.toString()
        // 选中扫码渠道时，付款码包含所有扫码渠道
        if (PayType.isQrcodePay(payCenter)) {
            payBean.qrCodePayTypeList = proList.filter { PayType.isQrcodePay(it) }
        }
        payBean.isFromGame = purchasing
        return payBean
    }

    open fun cancelPay() {
        notifyGame(PayGameCallback.CANCEL, "支付取消")
    }

    open fun closePay() {
        notifyGame(PayGameCallback.CANCEL, "支付关闭")
    }

    open fun succeedPay() {
        // The product's own success tip is used, or a default text when it is null.
        ToastUtil.toastShort(payMethodData.paySuccessTip ?: "付款成功")
        // 会员数据随账号同步刷新
        AccountManager.getAccountCore().synAccountData()
        notifyGame(PayGameCallback.SUCCESS, payMethodData.paySuccessTip)
    }

    open fun failPay(code: Int, msg: String?) {
        notifyGame(PayGameCallback.FAIL, msg)
    }

    /**
     * 没有监听的支付由游戏直接拉起，结果回调给游戏
     */
    private fun notifyGame(code: String, info: String?) {
        // closePay and cancelPay both send CANCEL and differ only in the info text. failPay sends
        // FAIL with the message and does not pass its code on.
        if (PaySession.listener == null) {
            PayGameCallback.callPay(code, info, payMethodData.productId)
        }
    }

    open fun findCachedView(resId: Int): View? = findViewById(resId)

    /**
     * Throws if the id is not in the layout. findCachedView is open, so subclasses can change how
     * views are looked up.
     */
    open fun findViewCached(id: Int): View = findCachedView(id)!!

    open fun clearViewCache() {
    }
}
