/*
 * A RelativeLayout that inflates member_layout_error into itself and switches between an
 * empty-records state, a no-network state and hidden. Each show method sets the icon background
 * and the fixed description text, then makes the layout VISIBLE, while hide sets it GONE. Child
 * views are reached through getCachedView, which keeps findViewById results per id until
 * clearViewCache empties the map.
 */
package com.jalnoren.plugin.membercenter.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.plugin.membercenter.R
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class MemberErrorLayout : RelativeLayout {

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The shorter constructors chain to the three-argument one, so the layout is inflated exactly
     * once whichever constructor is used.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.member_layout_error, this)
    }

    fun showEmpty() {
        getCachedView<ImageView>(R.id.ivIcon).setBackgroundResource(R.mipmap.base_icon_empty)
        getCachedView<AutoTextView>(R.id.tvDes).text =
            "\u6ca1\u6709\u8d2d\u4e70\u8bb0\u5f55\uff0c\u5feb\u53bb\u5f00\u901a\u4f1a\u5458\u5427~"
        setVisibility(View.VISIBLE)
    }

    fun hide() {
        setVisibility(View.GONE)
    }


    fun showNoNetwork() {
        getCachedView<ImageView>(R.id.ivIcon).setBackgroundResource(R.mipmap.base_icon_nonet)
        getCachedView<AutoTextView>(R.id.tvDes).text =
            "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u914d\u7f6e\n\u8f7b\u89e6\u5c4f\u5e55\u91cd\u65b0\u52a0\u8f7d"
        setVisibility(View.VISIBLE)
    }


    fun setBackListener(clickListener: View.OnClickListener) {
        getCachedView<AutoRelativeLayout>(R.id.rlBack).setOnClickListener(clickListener)
    }

    /**
     * Creates the map on first use, then returns the cached view or looks it up and stores it. A
     * lookup that finds nothing stores null, and the null check means the next call searches
     * again. The cast to T is unchecked, so a wrong type argument fails only where the caller uses
     * the result as that type.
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
     * Cached views stay referenced until this runs, and later lookups then query the view
     * hierarchy again.
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
