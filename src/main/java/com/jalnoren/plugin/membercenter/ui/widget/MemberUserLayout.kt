/*
 * Shows the member-center user card as a pill-shaped panel with a coloured border ring and a
 * gradient fill, with the inflated child layout drawn on top. initView inflates the children, sets
 * up both paints and starts in the not-logged-in state. onLayout sizes the two rectangles and
 * rebuilds the gradient, and onDraw paints them. Each state setter swaps which child layout is
 * visible, fills in text, colours and icon, sets the border colour and calls invalidate. Child
 * lookups go through findViewCached, which remembers each view by id.
 */
package com.jalnoren.plugin.membercenter.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.jalnoren.plugin.membercenter.R
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView

import java.util.HashMap

class MemberUserLayout : RelativeLayout {


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    lateinit var mShader: Shader
    var mPaintBorder = Paint()
    var mPaintBg = Paint()
    var mRectBorder = RectF()
    var mRectBg = RectF()

    private fun initView(context: Context) {
        View.inflate(context, R.layout.member_layout_user, this)
        mPaintBorder.isAntiAlias = true
        mPaintBorder.color = Color.parseColor("#E8B161")
        mPaintBorder.style = Paint.Style.FILL
        mPaintBg.isAntiAlias = true
        mPaintBg.style = Paint.Style.FILL
        // ViewGroups skip onDraw by default, so without this the border and background pills would
        // never be painted.
        setWillNotDraw(false)
        showNoLoginLayout()
    }

    fun showNoLoginLayout() {
        findViewCached<AutoLinearLayout>(R.id.layoutLogin).visibility = View.GONE
        findViewCached<AutoLinearLayout>(R.id.layoutNoLogin).visibility = View.VISIBLE
        mPaintBorder.color = Color.parseColor("#E8B161")
        invalidate()
    }


    /**
     * The pills are drawn before super.onDraw so the children appear on top of them. A corner
     * radius of half the height gives fully round ends: a 100 px tall rect gets radius 50. Until
     * the first layout both rects are empty, so nothing shows.
     */
    public override fun onDraw(canvas: Canvas) {

        canvas.drawRoundRect(mRectBorder, mRectBorder.height() / 2, mRectBorder.height() / 2, mPaintBorder);
        canvas.drawRoundRect(mRectBg, mRectBg.height() / 2, mRectBg.height() / 2, mPaintBg);

        super.onDraw(canvas)
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The background is inset by twice the unit size on every side, so a ring of border colour
        // that wide stays visible around it. With a unit of 3 px on a 300×100 view, the border
        // rect is (0,0,300,100) and the background rect is (6,6,294,94).
        val space = AutoLayout.getUnitSize()
        mRectBorder.set(
            0.0f, 0.0f, width.toFloat(), height.toFloat()
        )
        mRectBg.set(
            space * 2,
            space * 2,
            width.toFloat() - space * 2,
            height.toFloat() - space * 2
        )
        // The vertical gradient runs from the top to the full height. It is rebuilt on every
        // layout pass so it matches the current size.
        mPaintBg.shader = LinearGradient(
            0.0f,
            0.0f,
            0.0f,
            height.toFloat(),
            intArrayOf(
                resources.getColor(R.color.member_user_bg1),
                resources.getColor(R.color.member_user_bg2)
            ),
            null,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * The masked phone goes in tvPhone and fixed text goes in tvDes. The grey border and the
     * not-VIP icon mark the account as having no membership.
     */
    fun setNoVip(phone: String?) {
        findViewCached<AutoTextView>(R.id.tvPhone).text = maskPhone(phone)
        findViewCached<AutoTextView>(R.id.tvDes).text = "您未开通超级VIP"
        findViewCached<AutoTextView>(R.id.tvPhone).setTextColor(resources.getColor(R.color.member_user_no_vip_name))
        findViewCached<AutoTextView>(R.id.tvDes).setTextColor(resources.getColor(R.color.member_user_no_vip_des))
        findViewCached<View>(R.id.vLine).setBackgroundColor(resources.getColor(R.color.member_user_line2))
        findViewCached<ImageView>(R.id.ivVipIcon).setBackgroundResource(R.mipmap.member_icon_not_vip)
        findViewCached<AutoLinearLayout>(R.id.layoutNoLogin).visibility = View.GONE
        findViewCached<AutoLinearLayout>(R.id.layoutLogin).visibility = View.VISIBLE
        mPaintBorder.color = Color.parseColor("#999999")
        invalidate()
    }

    /**
     * This has the same styling as setNoVip; only the description text differs.
     */
    fun setVipOverdue(phone: String?) {
        findViewCached<AutoTextView>(R.id.tvPhone).text = maskPhone(phone)
        findViewCached<AutoTextView>(R.id.tvDes).text = "已过期"
        findViewCached<AutoTextView>(R.id.tvPhone).setTextColor(resources.getColor(R.color.member_user_no_vip_name))
        findViewCached<AutoTextView>(R.id.tvDes).setTextColor(resources.getColor(R.color.member_user_no_vip_des))
        findViewCached<View>(R.id.vLine).setBackgroundColor(resources.getColor(R.color.member_user_line2))
        findViewCached<ImageView>(R.id.ivVipIcon).setBackgroundResource(R.mipmap.member_icon_not_vip)
        findViewCached<AutoLinearLayout>(R.id.layoutNoLogin).visibility = View.GONE
        findViewCached<AutoLinearLayout>(R.id.layoutLogin).visibility = View.VISIBLE
        mPaintBorder.color = Color.parseColor("#999999")
        invalidate()
    }

    /**
     * des is shown exactly as passed. The VIP text colour, line colour and icon are applied, and
     * the border goes back to the same gold used for the not-logged-in state.
     */
    fun setVip(phone: String?, des: String?) {
        findViewCached<AutoTextView>(R.id.tvPhone).text = maskPhone(phone)
        findViewCached<AutoTextView>(R.id.tvDes).text = des
        findViewCached<AutoTextView>(R.id.tvPhone).setTextColor(resources.getColor(R.color.member_user_vip))
        findViewCached<AutoTextView>(R.id.tvDes).setTextColor(resources.getColor(R.color.member_user_vip))
        findViewCached<View>(R.id.vLine).setBackgroundColor(resources.getColor(R.color.member_user_line1))
        findViewCached<ImageView>(R.id.ivVipIcon).setBackgroundResource(R.mipmap.member_icon_vip)
        findViewCached<AutoLinearLayout>(R.id.layoutNoLogin).visibility = View.GONE
        findViewCached<AutoLinearLayout>(R.id.layoutLogin).visibility = View.VISIBLE
        mPaintBorder.color = Color.parseColor("#E8B161")
        invalidate()
    }

    // Hides the middle four digits of an 11-digit phone number; anything else is returned unchanged.
    fun maskPhone(phone: String?): String? {
        if (phone.isNullOrEmpty() || phone.length!= 11) {
            return phone
        }
        // Characters 0–2 and 7–10 are kept, so "13812345678" becomes "138****5678".
        return StringBuilder().append(phone.substring(0, 3)).append("****").append(phone.substring(7, 11))
            .toString()
    }

    /**
     * The map is created on the first lookup and keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * The cast to T is unchecked, so asking for the wrong type fails where the result is used.
     * Views are cached after the first findViewById, so repeated calls from the setters skip the
     * tree search.
     */
    fun <T : View> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        if (viewCache!![id] == null) {
            viewCache!![id] = findViewById(id)
        }
        return viewCache!![id] as T
    }

    /**
     * Entries point at the views found earlier. After the children change, clearing the map forces
     * fresh lookups.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
