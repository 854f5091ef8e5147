/*
 * Binds each coupon bean into one recycler row. It fills in the value, name, description and
 * formatted end time, and gives the use button an orange gradient. It then marks the row by
 * status: 0 and 1 are usable, 10 shows the used stamp, and any other value shows the expired
 * stamp. Taps on the use button go to one shared listener, and only for usable coupons. Any
 * exception while binding is printed and the rest of that row is skipped.
 */
package com.jalnoren.plugin.membercenter.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.membercenter.R;
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyCouponListAdapter extends BaseAdapter<DiscountCouponResultBean> {
    /**
     * Shared by every row and read at tap time, so a listener set after binding still takes
     * effect; while null, taps do nothing.
     */
    private View.OnClickListener clickListener;

    public MyCouponListAdapter() {
        super(R.layout.member_recycler_item_coupon_list);
    }

    /**
     * The outer try means a failure in any step, such as a null voucher value at toString, leaves
     * the later views with whatever a recycled holder last showed.
     */
    @Override
    public void convert(BaseViewHolder holder, DiscountCouponResultBean coupon) {
        try {
            TextView price = holder.getView(R.id.tvPrice);
            TextView tag = holder.getView(R.id.tvTag);
            TextView expired = holder.getView(R.id.tvExpired);
            TextView des = holder.getView(R.id.tvDes);
            TextView mark = holder.getView(R.id.tvMark);
            TextView use = holder.getView(R.id.tvUse);
            View useBg = holder.getView(R.id.vUse);
            ImageView status = holder.getView(R.id.ivStatus);
            price.setText(coupon.getVoucherValue().toString());
            des.setText(coupon.getVoucherName());
            mark.setText(coupon.getVoucherDesc());
            long endTime = coupon.getEndDate();
            // The end date is taken as epoch milliseconds and formatted in the device's default
            // time zone with a new formatter on each bind; the text is passed as the format
            // argument of the expired-time string.
            expired.setText(mContext.getString(R.string.member_txt_expired, (new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(new Date(endTime))));
            // A new listener is set on each bind and captures this row's coupon, so a recycled
            // holder checks the status of the coupon it now shows.
            use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // Same usable set as the first switch branch below; used or expired
                        // coupons swallow the tap.
                        if (coupon.getStatus() == 0 || coupon.getStatus() == 1) {
                            clickListener.onClick(view);
                        }
                    }
                }
            });

            // Rebuilt on every bind, with a top-to-bottom gradient between the two colours and
            // radius 47 passed to ShapeBuilder.
            ShapeBuilder.create().gradient(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    Color.parseColor("#fea443"), Color.parseColor("#fa8838")
            }, null).radius(47).build(use);

            status.setVisibility(View.GONE);

            // Every branch sets visibility and alpha for all views, because holders are reused; a
            // row that first showed a used coupon must return to full opacity when it binds a
            // usable one.
            switch (coupon.getStatus()) {
                case 0:
                case 1:
                    useBg.setVisibility(View.VISIBLE);
                    status.setVisibility(View.GONE);
                    price.setAlpha(1f);
                    des.setAlpha(1f);
                    mark.setAlpha(1f);
                    expired.setAlpha(1f);
                    tag.setAlpha(1f);
                    break;
                case 10:
                    //已使用
                    useBg.setVisibility(View.GONE);
                    status.setVisibility(View.VISIBLE);
                    status.setImageResource(R.mipmap.member_ic_coupon_used);
                    price.setAlpha(0.6f);
                    des.setAlpha(0.6f);
                    mark.setAlpha(0.6f);
                    expired.setAlpha(0.6f);
                    tag.setAlpha(0.6f);
                    break;
                // Any status other than 0, 1 or 10 lands here, so an unknown code also shows the
                // expired stamp.
                default:
                    //已过期
                    useBg.setVisibility(View.GONE);
                    status.setImageResource(R.mipmap.member_ic_coupon_expired);
                    status.setVisibility(View.VISIBLE);
                    price.setAlpha(0.6f);
                    des.setAlpha(0.6f);
                    mark.setAlpha(0.6f);
                    expired.setAlpha(0.6f);
                    tag.setAlpha(0.6f);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
