/*
 * A RelativeLayout card that inflates member_layout_jalnoren, draws a rounded stroked border on
 * vBgBorder, and shows a title, a description and an image through setContent. A global-layout
 * listener on tvDes measures the description text and sets the alignment: left-aligned when the
 * text is wider than the view, centred otherwise. On API 19 and below, setContent also resizes the
 * shadow view to rlContent's measured height after layout. Child views are reached through
 * getCachedView, which keeps findViewById results per id.
 */
package com.jalnoren.plugin.membercenter.ui.widget

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.plugin.membercenter.R
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class MemberJalnorenLayout : RelativeLayout {

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each constructor passes its own arguments to super and then calls initView, so inflation
     * happens once per instance.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * 调整阴影高度
     */
    private fun adjustShadowHeight() {
        //API 19及以下阴影View高度无法自适应，所以需要动态计算
        if (Build.VERSION.SDK_INT > 19) {
            // Above API 19 the shadow view sizes itself, so no manual adjustment is made.
            return
        }
        // Posting defers the read until after pending layout, when rlContent has a measured
        // height. Reading it immediately could still give 0.
        getCachedView<AutoRelativeLayout>(R.id.rlContent).post(object : Runnable {
            override fun run() {
                val layoutParams = getCachedView<AutoRoundShadowView>(R.id.roundShadowView).layoutParams
                layoutParams.height = getCachedView<AutoRelativeLayout>(R.id.rlContent).height
                // Assigning layoutParams back requests a new layout, so the new height takes
                // effect.
                getCachedView<AutoRoundShadowView>(R.id.roundShadowView).layoutParams = layoutParams
            }
        })
    }

    /**
     * Clipping is turned off so that children may draw outside their bounds. Inflation must come
     * before the border and the listener, because both look up the inflated children.
     */
    fun initView(context: Context) {
        setClipChildren(false)
        setClipToPadding(false)
        inflate(context, R.layout.member_layout_jalnoren, this)
        ShapeBuilder.create()
            .stroke(2F, R.color.member_privilege_adapter_border)
            .radius(20F)
            .build(getCachedView<View>(R.id.vBgBorder))
        // The listener is never removed, so alignment is recomputed on every layout pass,
        // including after setContent changes the text.
        getCachedView<AutoTextView>(R.id.tvDes).getViewTreeObserver().addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val desTextPaint: TextPaint = getCachedView<AutoTextView>(R.id.tvDes).paint
                // Syncs the paint's size with the view's current text size so the measured width
                // matches what is drawn.
                desTextPaint.textSize = getCachedView<AutoTextView>(R.id.tvDes).textSize
                val desLength: Float =
                    desTextPaint.measureText(getCachedView<AutoTextView>(R.id.tvDes).text.toString())
                // For example, text measuring 420px in a 300px-wide view is left-aligned, while
                // 250px in the same view is centred.
                if (desLength > getCachedView<AutoTextView>(R.id.tvDes).width) {//超出一行
                    getCachedView<AutoTextView>(R.id.tvDes).gravity = Gravity.START
                    LogUtil.e(
                        "tvDes.viewTreeObserve",
                        "\u8d85\u51fa\u4e00\u884c:" + getCachedView<AutoTextView>(R.id.tvDes).text.toString()
                    )
                } else {
                    getCachedView<AutoTextView>(R.id.tvDes).gravity = Gravity.CENTER_HORIZONTAL
                    LogUtil.e(
                        "tvDes.viewTreeObserve",
                        "\u672a\u8d85\u51fa\u4e00\u884c:" + getCachedView<AutoTextView>(R.id.tvDes).text.toString()
                    )
                }
            }
        })
    }

    fun setContent(title: String?, des: String?, imageUrl: String?) {
        // Null becomes an empty string before parsing, and HTML markup in title or des is shown as
        // styled text.
        getCachedView<AutoTextView>(R.id.tvTitle).text = Html.fromHtml(title ?: "")
        getCachedView<AutoTextView>(R.id.tvDes).text = Html.fromHtml(des ?: "")
        // Null or empty URLs show the bundled drawable directly. Otherwise the same drawable
        // serves as the placeholder and as the error image.
        if (!TextUtils.isEmpty(imageUrl)) {
            val imageLoadConfig: ImageLoadConfig = ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.mipmap.member_icon_jalnoren_content)
                .setErrorResId(R.mipmap.member_icon_jalnoren_content)
                .build()
            ImageLoaderManager.getInstance()
                .loadImage(getCachedView<ImageView>(R.id.ivContent), imageUrl, imageLoadConfig)
        } else {
            getCachedView<ImageView>(R.id.ivContent).setImageResource(R.mipmap.member_icon_jalnoren_content)
        }
        // New text can change rlContent's height, so the shadow is resized after every content
        // update.
        adjustShadowHeight()
    }

    /**
     * Same lazy per-id cache as in the constructor path: a missing id stores null and is searched
     * again on the next call, and a wrong T surfaces only at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> getCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

    /**
     * After clearing, later calls look views up again through findViewById.
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
