/*
 * Adds coupon handling to the base payment screen. showPriceAndCoupons reveals the price and
 * coupon rows, fetches the coupon list once through the presenter, applies the chosen coupon and
 * redraws the totals. selectedCoupon is the shared state: refreshPriceView, buildPayBean,
 * trackPayment and onPayDone all read it, and the dialog's confirm callback can replace it. When
 * isCouponFixed is true, initData seeds it from PaySession and the loader leaves it alone. Views
 * are reached through a lazily built id-to-view cache.
 */
package com.jalnoren.plugin.payview.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.jalnoren.plugin.payview.R
import com.jalnoren.plugin.payview.analytics.PayViewAnalytics
import com.jalnoren.plugin.payview.discount.CouponChecker
import com.jalnoren.plugin.payview.discount.PaySession
import com.jalnoren.plugin.payview.dialog.CouponListDialog
import com.ralbetec.android.account.base.bean.DiscountCouponBean
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDiscountCouponCallBack
import com.ralbetec.android.account.personalcenter.mvp.persent.DiscountCouponPersonalCenterPresenter
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.PayBean
import com.superdo.magina.autolayout.widget.AutoTextView
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

open class PayMethodCouponActivity : PayMethodActivity() {

    /**
     * Null until the first successful fetch. After that it holds the usable coupons followed by
     * the unusable ones, each group in sorted order. Being non-null also stops any later refetch.
     */
    var couponList: MutableList<DiscountCouponResultBean>? = null

    var selectedCoupon: DiscountCouponResultBean? = null

    /**
     * Set to true during a fetch once any coupon passes CouponChecker for the price. Reset to
     * false at the start of each fetch.
     */
    var hasUsableCoupon: Boolean = false

    private var viewCache: HashMap<Int, View>? = null

    override fun onPayDone() {
        super.onPayDone()
        // Saves the current choice to PaySession; initData reads it back on screens where the
        // coupon is fixed.
        PaySession.coupon = selectedCoupon
    }

    override fun showCouponDialog() {
        // The dialog opens only after the list has loaded with at least one entry.
        val list = couponList ?: return
        if (list.isEmpty()) return
        CouponListDialog(
            context = this,
            voucherList = list,
            selectCouponData = selectedCoupon,
            price = payMethodData.price,
            funConfirm = { coupon ->
                selectedCoupon = coupon
                refreshPriceView()
            },
        ).show()
    }

    override fun initData() {
        super.initData()
        if (isCouponFixed()) {
            selectedCoupon = PaySession.coupon
        }
    }

    override fun trackPayment() {
        super.trackPayment()
        PayViewAnalytics.recordVoucherEvent(payMethodData.productName, selectedCoupon)
    }

    override fun buildPayBean(payType: PayType, payTypes: List<PayType>): PayBean {
        return super.buildPayBean(payType, payTypes).also { payBean ->
            val coupon = selectedCoupon
            // With no coupon, userVoucherId keeps whatever the base builder set.
            if (coupon != null) {
                payBean.userVoucherId = coupon.userVoucherID.toString()
            }
        }
    }

    override fun showPriceAndCoupons(onLoaded: () -> Unit) {
        findViewCached(R.id.viewLine).visibility = View.VISIBLE
        findViewCached(R.id.relPrice).visibility = View.VISIBLE
        findViewCached(R.id.relCoupons).visibility = View.VISIBLE
        (findViewCached(R.id.tvPrice) as AutoTextView).text = getString(R.string.price_name) + payMethodData.price
        loadVipVoucherList(payMethodData.packageID, payMethodData.isBase, payMethodData.price) { coupon ->
            if (!isCouponFixed()) {
                selectedCoupon = coupon
            }
            // The totals are redrawn before onLoaded runs, so the caller sees the final figures.
            refreshPriceView()
            onLoaded()
        }
    }

    /**
     * Shows one of four states. A selected coupon shows its value as a discount and the reduced
     * total. Without one, the label says whether usable coupons exist, only unusable ones exist,
     * or none exist. The arrow is hidden only in that last case.
     */
    private fun refreshPriceView() {
        (findViewCached(R.id.tvMoney) as AutoTextView).text = payMethodData.price
        val coupon = selectedCoupon
        if (coupon != null) {
            (findViewCached(R.id.tvCoupons) as AutoTextView).text = "-￥" + coupon.voucherValue.toString()
            val afterPrice = BigDecimal(payMethodData.price).subtract(coupon.voucherValue)
            // For example, a price of "30" with a 50 voucher gives -20, so the total shows "0". A
            // 10 voucher shows "20".
            if (afterPrice.toDouble() <= 0) {
                (findViewCached(R.id.tvMoney) as AutoTextView).text = "0"
            } else {
                (findViewCached(R.id.tvMoney) as AutoTextView).text = afterPrice.toString()
            }
            (findViewCached(R.id.tvArrow) as ImageView).visibility = View.VISIBLE
            (findViewCached(R.id.tvCoupons) as AutoTextView).setTextColor(Color.parseColor("#FF6054"))
        } else if (hasUsableCoupon) {
            (findViewCached(R.id.tvCoupons) as AutoTextView).setTextColor(Color.parseColor("#FF6054"))
            (findViewCached(R.id.tvCoupons) as AutoTextView).text = "有可用优惠券"
            (findViewCached(R.id.tvArrow) as ImageView).visibility = View.VISIBLE
        } else if (couponList != null && couponList!!.isNotEmpty()) {
            (findViewCached(R.id.tvCoupons) as AutoTextView).setTextColor(Color.parseColor("#666666"))
            (findViewCached(R.id.tvCoupons) as AutoTextView).text = "暂无可用优惠券"
            (findViewCached(R.id.tvArrow) as ImageView).visibility = View.VISIBLE
        } else {
            (findViewCached(R.id.tvCoupons) as AutoTextView).setTextColor(Color.parseColor("#666666"))
            (findViewCached(R.id.tvCoupons) as AutoTextView).text = "暂无优惠券"
            (findViewCached(R.id.tvArrow) as ImageView).visibility = View.GONE
        }
    }

    /**
     * 根据mainProductId查询对应购买时，能用的优惠券数组
     */
    private fun loadVipVoucherList(
        mainProductId: Long,
        base: Int,
        price: String?,
        onLoaded: (DiscountCouponResultBean?) -> Unit,
    ) {
        // The list is fetched once per activity. Later calls report null at once, and
        // showPriceAndCoupons applies that null as the selection unless the coupon is fixed.
        if (couponList != null) {
            onLoaded(null)
            return
        }

        // A null price counts as zero; a non-numeric string makes the BigDecimal constructor
        // throw.
        val priceNum = BigDecimal(price ?: "0")

        // 查询成功且存在可用券时才认为“有可用优惠券”
        hasUsableCoupon = false

        DiscountCouponPersonalCenterPresenter(null).vipVoucherList(
            mainProductId,
            base,
            object : IDiscountCouponCallBack {
                // The login, loading and toast hooks do nothing here. Only onSuccess and
                // fullErrorInfo reach onLoaded.
                override fun reLogin() = Unit
                override fun needSmsCodeCheckLogin() = Unit
                override fun showLoadingDialog() = Unit
                override fun hideLoadingDialog() = Unit
                override fun showToast(msg: String?) = Unit
                override fun onAfter() = Unit

                override fun onSuccess(vCouponBean: DiscountCouponBean) {
                    // Sorted by higher voucherValue first, with ties going to the earlier endDate.
                    // For example, values 20, 10 and 10 keep 20 first, then the 10 that ends
                    // sooner.
                    val finalList = vCouponBean.voucherList
                        .sortedWith(
                            compareByDescending<DiscountCouponResultBean> { it.voucherValue }
                                .thenBy { it.endDate },
                        )

                    val usable = ArrayList<DiscountCouponResultBean>()
                    val unusable = ArrayList<DiscountCouponResultBean>()
                    var bestVc: DiscountCouponResultBean? = null

                    for (vc in finalList) {
                        // Coupons with status 5 are left out of both lists.
                        if (vc.status == 5) continue

                        if (CouponChecker.isAvailableForPrice(vc, priceNum)) {
                            // The first usable coupon in sorted order becomes bestVc. A later one
                            // replaces it only when the candidate rule and the equal-value,
                            // earlier-endDate check below both hold.
                            bestVc = when (bestVc) {
                                null -> {
                                    hasUsableCoupon = true
                                    vc
                                }

                                else -> {
                                    hasUsableCoupon = true
                                    val candidate = if (vc.voucherValue <= priceNum) {
                                        // vc <= 支付价格：面值比当前最佳券大时作为候选
                                        if (vc.voucherValue > bestVc.voucherValue) vc else null
                                    } else {
                                        // vc > 支付价格：
                                        // 若当前最佳券已经 <= 支付价格，则没有候选
                                        if (bestVc.voucherValue <= priceNum) {
                                            null
                                        } else {
                                            // 当前最佳券 > 支付价格：面值更小的券作为候选
                                            if (vc.voucherValue < bestVc.voucherValue) vc else null
                                        }
                                    }
                                    // 候选券与当前最佳券面值相同且过期时间更早时才替换
                                    if (candidate != null &&
                                        candidate.voucherValue == bestVc.voucherValue &&
                                        candidate.endDate < bestVc.endDate
                                    ) candidate else bestVc
                                }
                            }

                            // Every usable coupon is listed, whether or not it became bestVc.
                            usable.add(vc)
                        } else {
                            unusable.add(vc)
                        }
                    }

                    // Usable coupons go first so the dialog shows them ahead of the rest.
                    // Assigning here also marks the list as loaded for later calls.
                    couponList = ArrayList<DiscountCouponResultBean>().apply {
                        addAll(usable)
                        addAll(unusable)
                    }

                    onLoaded(bestVc)
                }

                // This path does not call onLoaded, so the caller's callback does not run.
                override fun fail(errorEntity: ErrorEntity?) = Unit

                // Reports no coupon and leaves couponList null, so a later call fetches again.
                override fun fullErrorInfo(errorEntity: ErrorEntity) {
                    onLoaded(null)
                }
            },
        )
    }

    override fun findViewCached(id: Int): View {
        // The map is created on first use.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        var target = cache[id]
        if (target == null) {
            // Only the first lookup per id goes to findViewById. The `!!` below throws if the id
            // is not in the current layout.
            target = findViewById<View>(id)
            cache[id] = target
        }
        return target!!
    }

    override fun clearViewCache() {
        // Emptying the map makes later lookups query the layout again.
        viewCache?.clear()
    }
}
