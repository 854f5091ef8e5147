/*
 * Shows a dialog that lists the vouchers in a RecyclerView and sends the user's choice back
 * through funConfirm. Each row is styled and made clickable only when CouponChecker accepts that
 * voucher for the dialog's price. The selectIndex field is shared by three parts: init seeds it
 * from selectCouponData, row clicks toggle it, and the confirm button reads it. The init block
 * must run setContentView first, then compute selectIndex, and only then bind the views. This way
 * the first adapter bind already highlights the default coupon. An item decoration draws a custom
 * vertical scrollbar over the list.
 */
package com.jalnoren.plugin.payview.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseViewHolder
import com.jalnoren.plugin.payview.R
import com.jalnoren.plugin.payview.discount.CouponChecker
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 优惠券列表
 * 有默认选中的券时,初始选中该券
 * 没有默认选中的券,进入没有选中的状态
 */
class CouponListDialog(
    context: Context,
    var voucherList: List<DiscountCouponResultBean>,
    var selectCouponData: DiscountCouponResultBean? = null,//默认选中的券
    var price: String?,
    var funConfirm: (DiscountCouponResultBean?) -> Unit
) : BaseDialog(context, R.style.Common_Dialog) {

    /**
     * Holds an index into voucherList. Rows compare it with holder.layoutPosition, and the confirm
     * handler uses it as a list index, so it is only range-checked at confirm time.
     */
    var selectIndex = -1//选中的下标,-1为未选中

    init {
        // Both initView and bindConfirmClick look up views with findViewById, so the layout has to
        // be set before either of them runs.
        setContentView(R.layout.dialog_coupon_list)
        updateSelectIndex()
        initView()
        bindConfirmClick()
    }

    /**
     * 更新选中项
     */
    private fun updateSelectIndex() {
        // Matches on userVoucherID, and the first match wins. For example, with IDs [a, b, c] and
        // a default of b, selectIndex becomes 1. If the default is null or has no match,
        // selectIndex stays -1.
        selectCouponData?.let { current ->
            voucherList.forEachIndexed { index, discountCoupon ->
                if (current.userVoucherID == discountCoupon.userVoucherID) {
                    selectIndex = index
                    // This is a non-local return out of the inline forEachIndexed, so it leaves
                    // updateSelectIndex completely rather than just skipping to the next item.
                    return
                }
            }
        }
    }

    private fun initView() {
        //渐变背景
        ShapeBuilder.create()
            .gradient(
                GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(
                    Color.parseColor("#F7C575"),
                    Color.parseColor("#F2BF6B"),
                    Color.parseColor("#FFD086"),
                    Color.parseColor("#FDDF96")
                ), null
            )
            .radius(53F)
            .build(findViewById<AutoTextView>(R.id.tvConfirm))
        //设置布局管理器
        findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(context)
        //适配器
        findViewById<RecyclerView>(R.id.rvContent).adapter =
            object : BaseAdapter<DiscountCouponResultBean>(
                R.layout.adapter_coupon_list, voucherList
            ) {
                // Holders are recycled, so both branches set every colour, background and
                // visibility they touch. Without this, a row could keep the style of the voucher
                // it showed before.
                override fun convert(holder: BaseViewHolder, item: DiscountCouponResultBean) {
                    holder.itemView.findViewById<AutoTextView>(R.id.tvPrice).text =
                        item.voucherValue.toString()
                    holder.itemView.findViewById<AutoTextView>(R.id.tvName).text = item.voucherName
                    holder.itemView.findViewById<AutoTextView>(R.id.tvDes).text = item.voucherDesc
                    // Date(long) reads endDate as epoch milliseconds. SimpleDateFormat then
                    // formats it with the device's default locale and time zone.
                    holder.itemView.findViewById<AutoTextView>(R.id.tvExpired).text =
                        "有效期至：${SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(item.endDate))}"

                    // Availability is checked again on every bind, against the price passed into
                    // the constructor. Unavailable rows get a null click listener, so they can
                    // never change selectIndex.
                    if (!CouponChecker.isAvailable(item, price)) {
                        //不满足条件样式
                        holder.itemView.setOnClickListener(null)
                        holder.itemView.findViewById<AutoTextView>(R.id.tvName)
                            .setTextColor(Color.parseColor("#999999"))
                        holder.itemView.findViewById<AutoTextView>(R.id.tvDes)
                            .setTextColor(Color.parseColor("#BEBEBE"))
                        holder.itemView.findViewById<AutoTextView>(R.id.tvExpired)
                            .setTextColor(Color.parseColor("#BEBEBE"))
                        holder.itemView.findViewById<AutoTextView>(R.id.tvTag)
                            .setTextColor(Color.parseColor("#999999"))
                        holder.itemView.findViewById<AutoTextView>(R.id.tvPrice)
                            .setTextColor(Color.parseColor("#999999"))
                        holder.itemView.findViewById<AutoRelativeLayout>(R.id.lay)
                            .setBackgroundResource(R.mipmap.pay_bg_coupon)
                        holder.itemView.findViewById<ImageView>(R.id.ivDisqualification)
                            .visibility = View.VISIBLE
                        holder.itemView.findViewById<AutoRelativeLayout>(R.id.rlSelected)
                            .visibility = View.GONE
                    } else {
                        //满足条件样式
                        holder.itemView.findViewById<AutoTextView>(R.id.tvName)
                            .setTextColor(Color.parseColor("#F48900"))
                        holder.itemView.findViewById<AutoTextView>(R.id.tvDes)
                            .setTextColor(Color.parseColor("#F3AB4E"))
                        holder.itemView.findViewById<AutoTextView>(R.id.tvExpired)
                            .setTextColor(Color.parseColor("#848484"))
                        holder.itemView.findViewById<AutoTextView>(R.id.tvTag)
                            .setTextColor(Color.parseColor("#FF5353"))
                        holder.itemView.findViewById<AutoTextView>(R.id.tvPrice)
                            .setTextColor(Color.parseColor("#FF5353"))
                        holder.itemView.findViewById<AutoRelativeLayout>(R.id.lay)
                            .setBackgroundResource(R.mipmap.pay_bg_coupon_available)
                        holder.itemView.findViewById<ImageView>(R.id.ivDisqualification)
                            .visibility = View.GONE
                        //选中
                        if (selectIndex == holder.layoutPosition) {
                            ShapeBuilder.create().stroke(3F, R.color.pay_coupon_select).radius(20F)
                                .build(holder.itemView.findViewById<AutoRelativeLayout>(R.id.rlSelected))
                            holder.itemView.findViewById<AutoRelativeLayout>(R.id.rlSelected).visibility =
                                View.VISIBLE
                        } else {
                            holder.itemView.findViewById<AutoRelativeLayout>(R.id.rlSelected).visibility =
                                View.GONE
                        }

                        // A tap toggles the selection. For example, with selectIndex at 2, tapping
                        // row 0 sets it to 0, and tapping row 0 again clears it to -1.
                        holder.itemView.setOnClickListener {
                            if (selectIndex == holder.layoutPosition) {
                                selectIndex = -1
                            } else {
                                selectIndex = holder.layoutPosition
                            }
                            // This rebinds every row, so the outline on the previously selected
                            // row is cleared as well.
                            notifyDataSetChanged()
                        }

                    }
                }
            }

        //竖直滚动条
        class VerticalScrollBarDecoration : RecyclerView.ItemDecoration() {
            /**
             * A single RectF is reused for the track and the thumb on every draw.
             */
            var rectF: RectF = RectF()

            override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDrawOver(c, parent, state)
                // All sizes are AutoLayout units multiplied by the unit size. The track is a fixed
                // 714 units tall and sits 34 units in from the list's right edge, and the thumb is
                // 204 units tall.
                val barWidth = AutoLayout.getUnitSize() * 10F
                val totalHeight = AutoLayout.getUnitSize() * 714F
                val thumbHeight = AutoLayout.getUnitSize() * 204F
                val left = parent.width - AutoLayout.getUnitSize() * 34F
                val radius = AutoLayout.getUnitSize() * 5F

                //滑动的范围
                val recyclerViewScrollRange = parent.computeVerticalScrollRange()
                //可见高度
                val recyclerViewVisibleHeight = parent.computeVerticalScrollExtent()
                //移动距离
                val recyclerViewScrollOffSet = parent.computeVerticalScrollOffset()

                // This is the length of content hidden off-screen. When it is zero or less the
                // list cannot scroll, so nothing is drawn, and the division further down is never
                // reached.
                val invisibleTotalHeight = (recyclerViewScrollRange - recyclerViewVisibleHeight).toFloat()
                if (invisibleTotalHeight > 0) {
                    //轨道
                    val paint = Paint()
                    paint.isAntiAlias = true
                    paint.color = Color.parseColor("#F8F8F8")
                    // Kotlin's indexed-set operator here calls RectF.set(left, top, right,
                    // bottom).
                    rectF[left, 0F, left + barWidth] = totalHeight + 0F
                    c.drawRoundRect(rectF, radius, radius, paint)

                    //滑块
                    paint.color = Color.parseColor("#EDEDED")
                    // The thumb top is placed at the scrolled fraction of the free track space.
                    // For example, with a unit size of 1, an offset of 300 and 600 hidden, the top
                    // is (714 - 204) * 0.5 = 255.
                    val barTop = (totalHeight - thumbHeight) * (recyclerViewScrollOffSet / invisibleTotalHeight) + 0F
                    rectF[left, barTop, left + barWidth] = thumbHeight + barTop
                    c.drawRoundRect(rectF, radius, radius, paint)
                }
            }
        }

        findViewById<RecyclerView>(R.id.rvContent).addItemDecoration(VerticalScrollBarDecoration())
    }

    private fun bindConfirmClick() {
        findViewById<AutoTextView>(R.id.tvConfirm).setOnClickListener {
            // The index is range-checked and availability is checked again, so an out-of-range
            // index or an unavailable default coupon is confirmed as null.
            if (selectIndex >= 0 && selectIndex < voucherList.size &&
                CouponChecker.isAvailable(voucherList[selectIndex], price)
            ) {
                funConfirm(voucherList[selectIndex])
            } else {
                funConfirm(null)
            }
            // The dialog closes after the callback runs, whichever value was passed.
            dismiss()
        }
    }
}
