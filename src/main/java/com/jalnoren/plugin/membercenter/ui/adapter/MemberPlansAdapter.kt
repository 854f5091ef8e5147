/*
 * Renders a list of member plans as RecyclerView cards whose size depends on how many plans there
 * are. setPlans stores the list, picks one view type from its size and refreshes, then
 * onBindViewHolder sizes each card's content and pay areas through LayoutUtil from that type and
 * the item's position before the holder fills in the texts. bind chooses a recommended or normal
 * style; that style picks the pay background from the account's member state and starts or stops a
 * looping scale pulse on the pay area. The nested drawable crops a resource bitmap to fill its
 * bounds for that background, and a tap on the pay area sends the holder's position and bean to
 * the callback set with setOnItemClick.
 */
package com.jalnoren.plugin.membercenter.ui.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.membercenter.R
import com.jalnoren.widgets.RoundImageView
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Every item shares one view type, so all cards in a list get the same size class.
 */
class MemberPlansAdapter : RecyclerView.Adapter<MemberPlansAdapter.MemberPlanViewHolder>() {

    companion object {
        /**
         * 1-2个会员套餐
         */
        const val VIEW_TYPE_SMALL = 0

        /**
         * 3个会员套餐
         */
        const val VIEW_TYPE_MEDIUM = 1

        /**
         * 4个及以上会员套餐
         */
        const val VIEW_TYPE_LARGE = 2
    }

    /**
     * Stays null until setPlans is first called, and the item count is zero until then.
     */
    private var plans: List<VipPackageInfoBean>? = null
    /**
     * Called from taps on the pay area; while it is null, taps do nothing.
     */
    private var onItemClick: ((position: Int, bean: VipPackageInfoBean) -> Unit)? = null


    /**
     * Recomputed in setPlans from the list size and starts at VIEW_TYPE_SMALL (0).
     */
    private var itemViewType: Int = 0

    fun getOnItemClick(): ((position: Int, bean: VipPackageInfoBean) -> Unit)? = onItemClick

    /**
     * Returns the same type for every position, so the position is not used.
     */
    override fun getItemViewType(position: Int): Int {
        return itemViewType
    }

    fun setOnItemClick(onItemClick: ((position: Int, bean: VipPackageInfoBean) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    /**
     * With 0, 1 or 2 plans the type is SMALL, with exactly 3 it is MEDIUM, and with 4 or more it
     * is LARGE, so 5 plans give LARGE. The whole list is then redrawn.
     */
    fun setPlans(list: List<VipPackageInfoBean>) {
        plans = list
        itemViewType = when {
            list.size <= 2 -> VIEW_TYPE_SMALL
            list.size <= 3 -> VIEW_TYPE_MEDIUM
            else -> VIEW_TYPE_LARGE
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = plans?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberPlanViewHolder {
        val itemView = View.inflate(parent.context, R.layout.member_layout_member_plan_item, null)
        return MemberPlanViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MemberPlanViewHolder, position: Int) {
        // With a single item both flags are true, and because the when blocks below test first
        // before last, that card gets only an end margin.
        val first = position == 0
        val last = position == itemCount - 1

        // Values a branch does not set stay 0, so start and end margins default to none.
        var contentW = 0f
        var startMargin = 0f
        var endMargin = 0f

        var payContentW = 0f
        var payContentH = 0f

        when (itemViewType) {
            VIEW_TYPE_SMALL -> {
                contentW = 871f
                payContentW = 468f
                payContentH = 94f

                // Margins fall only between cards: the first card gets an end margin, the last a
                // start margin, and middle cards both. With two SMALL plans, card 0 gets end 30
                // and card 1 gets start 30.
                when {
                    first -> {
                        endMargin = 30f
                    }
                    last -> {
                        startMargin = 30f
                    }
                    else -> {
                        startMargin = 30f
                        endMargin = 30f
                    }
                }
            }

            VIEW_TYPE_MEDIUM -> {
                contentW = 575f
                payContentW = 348f
                payContentH = 94f

                when {
                    first -> {
                        endMargin = 20f
                    }
                    last -> {
                        startMargin = 20f
                    }
                    else -> {
                        startMargin = 20f
                        endMargin = 20f
                    }
                }
            }

            VIEW_TYPE_LARGE -> {
                contentW = 465f
                payContentW = 348f
                payContentH = 94f

                when {
                    first -> {
                        endMargin = 20f
                    }
                    last -> {
                        startMargin = 20f
                    }
                    else -> {
                        startMargin = 20f
                        endMargin = 20f
                    }
                }
            }
        }

        // rlContent gets the width and horizontal margins chosen above and zero for the other
        // values, while rlPayContent gets only its width and height.
        LayoutUtil.adapterView4RL(holder.itemView.findViewById<AutoRelativeLayout>(R.id.rlContent), contentW, 0f, startMargin,0f,endMargin,0f)
        LayoutUtil.adapterView4RL(holder.itemView.findViewById<AutoRelativeLayout>(R.id.rlPayContent), payContentW, payContentH)

        // Binding only happens when itemCount is above zero, and that needs plans to be set.
        holder.bind(plans!![position])
    }

    inner class MemberPlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Built the first time this holder pulses and reused on later binds.
         */
        private var scaleAnimatorSet: AnimatorSet? = null

        /**
         * The running set is cancelled first so it cannot change the scale again after the reset
         * to 1.
         */
        private fun resetScale() {
            scaleAnimatorSet?.cancel()
            itemView.findViewById<AutoRelativeLayout>(R.id.rlPayContent).scaleX = 1f
            itemView.findViewById<AutoRelativeLayout>(R.id.rlPayContent).scaleY = 1f
        }

        fun bind(data: VipPackageInfoBean) {
            // The badge background is rebuilt on every bind.
            ShapeBuilder.create()
                .gradient(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        Color.parseColor("#FFFF8635"),
                        Color.parseColor("#FFFF6A49")
                    ), null
                )
                .radius(30f, 29f, 29f, 0f)
                .build(itemView.findViewById<AutoTextView>(R.id.tvRecommend))

            // The listener is replaced on each bind, so it reports the current bean, and
            // layoutPosition is read at tap time.
            itemView.findViewById<AutoRelativeLayout>(R.id.rlPayContent).setOnClickListener {
                getOnItemClick()?.invoke(layoutPosition, data)
            }

            // The badge is hidden when markText is null or empty.
            if (TextUtils.isEmpty(data.markText)) {
                itemView.findViewById<AutoTextView>(R.id.tvRecommend).visibility = View.GONE
            } else {
                itemView.findViewById<AutoTextView>(R.id.tvRecommend).visibility = View.VISIBLE
                itemView.findViewById<AutoTextView>(R.id.tvRecommend).text = data.markText
            }
            itemView.findViewById<AutoTextView>(R.id.tvTitle).text = data.name
            // The original price shows only when it is present and differs from price, so a price
            // of "30" with an original of "30" hides it. TextUtils.equals treats two nulls as
            // equal.
            if (!TextUtils.isEmpty(data.original_Price) && !TextUtils.equals(data.price, data.original_Price)) {
                itemView.findViewById<AutoRelativeLayout>(R.id.rlOriginPriceRoot).visibility = View.VISIBLE
                itemView.findViewById<AutoTextView>(R.id.tvOriginPrice).text = data.original_Price
            } else {
                itemView.findViewById<AutoRelativeLayout>(R.id.rlOriginPriceRoot).visibility = View.GONE
            }
            itemView.findViewById<AutoTextView>(R.id.tvPrice).text = data.price
            itemView.findViewById<AutoTextView>(R.id.tvDes).text = data.description
            // Only isRecommend == 1 gets the recommended style, and every other value gets the
            // normal style.
            applyRecommendStyle(data.isRecommend != 1)
        }

        /**
         * Each view set in one branch is set in the other as well, so a recycled holder keeps
         * nothing from the plan it showed before.
         */
        private fun applyRecommendStyle(isNormal: Boolean) {
            if (!isNormal) {
                itemView.findViewById<RoundImageView>(R.id.ivPayShadowRead).visibility = View.VISIBLE
                itemView.findViewById<RoundImageView>(R.id.ivPayShadowGolden).visibility = View.GONE
                itemView.findViewById<AutoTextView>(R.id.tvPrice).setTextColor(Color.parseColor("#FF6054"))
                itemView.findViewById<AutoTextView>(R.id.tvPriceUnit).setTextColor(Color.parseColor("#FF6054"))
                // Member state is read again on each bind and picks the renewal image over the pay
                // image.
                if (AccountManager.getMemberData().isMembers) {
                    itemView.findViewById<AutoRoundImageView>(R.id.vPayBg)
                        .background = CenterCropBitmapDrawable(itemView.getContext(), R.mipmap.member_bg_btn_renewal_recommend)
                } else {
                    itemView.findViewById<AutoRoundImageView>(R.id.vPayBg)
                        .background = CenterCropBitmapDrawable(itemView.getContext(), R.mipmap.member_bg_btn_pay_recommend)
                }
                startPulseAnimation()
            } else {
                itemView.findViewById<RoundImageView>(R.id.ivPayShadowRead).visibility = View.GONE
                itemView.findViewById<RoundImageView>(R.id.ivPayShadowGolden).visibility = View.VISIBLE
                itemView.findViewById<AutoTextView>(R.id.tvPrice).setTextColor(Color.parseColor("#FE9E49"))
                itemView.findViewById<AutoTextView>(R.id.tvPriceUnit).setTextColor(Color.parseColor("#FE9E49"))
                if (AccountManager.getMemberData().isMembers) {
                    itemView.findViewById<AutoRoundImageView>(R.id.vPayBg)
                        .background = CenterCropBitmapDrawable(itemView.getContext(), R.mipmap.member_bg_btn_renewal_normal)
                } else {
                    itemView.findViewById<AutoRoundImageView>(R.id.vPayBg)
                        .background = CenterCropBitmapDrawable(itemView.getContext(), R.mipmap.member_bg_btn_pay_normal)
                }
                // Stops any pulse left over from a recommended plan this recycled holder showed
                // before.
                resetScale()
            }
        }

        /**
         * Scales the pay area on both axes together from 1 to 0.9 over 500 ms and back, repeating
         * without end.
         */
        private fun startPulseAnimation() {
            if (null == scaleAnimatorSet) {
                scaleAnimatorSet = AnimatorSet()
                val scaleXAnimator = ObjectAnimator.ofFloat(itemView.findViewById<AutoRelativeLayout>(R.id.rlPayContent), "scaleX", 1f, 0.9f)
                val scaleYAnimator = ObjectAnimator.ofFloat(itemView.findViewById<AutoRelativeLayout>(R.id.rlPayContent), "scaleY", 1f, 0.9f)
                scaleXAnimator.repeatCount = ValueAnimator.INFINITE
                scaleYAnimator.repeatCount = ValueAnimator.INFINITE
                scaleXAnimator.repeatMode = ValueAnimator.REVERSE
                scaleYAnimator.repeatMode = ValueAnimator.REVERSE
                scaleAnimatorSet?.playTogether(scaleXAnimator, scaleYAnimator)
                scaleAnimatorSet?.duration = 500
            }
            scaleAnimatorSet?.start()
        }
    }

    /**
     * Scales a resource bitmap so its height fills the bounds and crops equal amounts from the
     * left and right.
     */
    class CenterCropBitmapDrawable(context: Context, resId: Int) : Drawable() {
        private val paint = Paint()
        private val srcRect = android.graphics.Rect()
        private val dstRect = RectF()
        private var bitmap: Bitmap? = null

        init {
            // If decoding throws, bitmap stays null and draw paints nothing.
            try {
                val `is` = context.resources.openRawResource(resId)
                val options = BitmapFactory.Options()
                // RGB_565 keeps no alpha channel and uses two bytes per pixel.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                bitmap = BitmapFactory.decodeStream(`is`, null, options)
            } catch (e: Exception) {

            }
        }

        override fun draw(canvas: Canvas) {
            bitmap?.let {
                canvas.drawBitmap(it, srcRect, dstRect, paint)
            }
        }

        /**
         * For a 600x100 bitmap and 300x100 bounds, the scaled width is 100 / 100 * 300 = 300 and
         * startX is (600 - 300) / 2 = 150, so the source is x 150..450 at full height.
         */
        override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
            dstRect.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
            val dstWidth = dstRect.width()
            val dstHeight = dstRect.height()
            bitmap?.let {
                val bitmapScaledWidth = it.height * 1.0f / dstHeight * dstWidth
                val startX = (it.width - bitmapScaledWidth) / 2
                srcRect.set(startX.toInt(), 0, (startX + bitmapScaledWidth).toInt(), it.height)
            }
        }

        override fun setAlpha(alpha: Int) {
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
        }

        /**
         * Reported as translucent whatever the bitmap holds.
         */
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }
}
