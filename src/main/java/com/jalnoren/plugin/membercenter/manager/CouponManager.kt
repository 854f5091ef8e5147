/*
 * Keeps a process-wide cache of VIP coupons and tells every registered listener when it changes.
 * loadVipVoucherList fetches vouchers, sorts them, keeps only the eligible types, stores them and
 * notifies listeners; fullErrorInfo and clearCoupons reset the cache to null and notify too.
 * getValidCouponCount and getCouponsByType only read the cache, so they return zero or an empty
 * list until a load succeeds. Listeners stay referenced until removeUpdateListener is called.
 */
package com.jalnoren.plugin.membercenter.manager

import android.text.TextUtils
import com.ralbetec.android.account.base.bean.DiscountCouponBean
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDiscountCouponCallBack
import com.ralbetec.android.account.personalcenter.mvp.persent.DiscountCouponPersonalCenterPresenter
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * @des 优惠券管理类。
 */
object CouponManager {

    /**
     * Null means nothing loaded yet, cleared, or a load error, and listeners receive that null.
     */
    var coupons: List<DiscountCouponResultBean>? = null
    /**
     * Duplicates are not filtered, so adding the same listener twice makes it fire twice per
     * change.
     */
    var updateListeners = mutableListOf<CouponListener>()

    fun addUpdateListener(listener: CouponListener) {
        updateListeners.add(listener)
    }

    fun removeUpdateListener(listener: CouponListener) {
        updateListeners.remove(listener)
    }

    fun notifyListeners() {
        // Listeners must not add or remove listeners inside onCouponsChanged, because this loop
        // walks the mutable list directly.
        for (listener in updateListeners) {
            listener.onCouponsChanged(coupons)
        }
    }

    fun clearCoupons() {
        coupons = null
        notifyListeners()
    }

    fun loadVipVoucherList() {
        val api = DiscountCouponPersonalCenterPresenter(null)
        api.getVoucherResultList(object : IDiscountCouponCallBack {
            override fun onSuccess(bean: DiscountCouponBean) {
                var newList = mutableListOf<DiscountCouponResultBean>()
                // The sort is by value, highest first, then by earliest end date: A(100, later
                // end), B(100, earlier end) and C(50) become B, A, C.
                val list = bean.voucherList.sortedWith(
                        EndDateTieBreakComparator<DiscountCouponResultBean>(
                                VoucherValueComparator<DiscountCouponResultBean>()
                        )
                )
                list.forEach {
                    // Filtering happens after sorting, so the kept coupons keep the sorted order.
                    if (it.voucherType == "AllVIP" || TextUtils.isEmpty(it.voucherType)) {
                        newList.add(it)
                    }
                }
                coupons = newList
                notifyListeners()
            }

            override fun fullErrorInfo(error: ErrorEntity) {
                coupons = null
                notifyListeners()
            }

            // The remaining callbacks do nothing, so on those paths the cache and the listeners
            // stay as they were.
            override fun onAfter() {
            }

            override fun fail(error: ErrorEntity?) {
            }

            override fun showToast(msg: String?) {

            }

            override fun needSmsCodeCheckLogin() {

            }

            override fun showLoadingDialog() {

            }

            override fun hideLoadingDialog() {

            }

            override fun reLogin() {

            }
        })
    }

    fun getValidCouponCount(): Int {
        var count = 0
        coupons?.forEach {
            // Status 0 or 1 counts as valid, the same rule as type 0 in getCouponsByType.
            if (it.status == 0 || it.status == 1) {
                count++
            }
        }
        return count
    }

    /**
     * 按类型筛选：0 取状态为 0 或 1 的券，1 取状态为 10 的券，2 取状态为 -1 的券。
     */
    fun getCouponsByType(type: Int): List<DiscountCouponResultBean> {
        val result = mutableListOf<DiscountCouponResultBean>()
        coupons?.forEach {
            // Any type other than 0, 1 or 2 matches nothing; each call returns a new list.
            when (type) {
                0 -> {
                    if (it.status == 0 || it.status == 1)
                        result.add(it)
                }
                1 -> {
                    if (it.status == 10)
                        result.add(it)
                }
                2 -> {
                    if (it.status == -1)
                        result.add(it)
                }
            }
        }
        return result
    }

    /**
     * Because of JvmSuppressWildcards, Java implementers see a plain List of
     * DiscountCouponResultBean instead of a wildcard type.
     */
    interface CouponListener {
        fun onCouponsChanged(coupons: List<@JvmSuppressWildcards DiscountCouponResultBean>?)
    }
}
