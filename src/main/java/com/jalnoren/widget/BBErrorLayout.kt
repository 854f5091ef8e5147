/*
 * Error panel that inflates its own layout and switches one icon and message between an
 * empty-records state and a no-network state. Either state makes it visible, and hiding uses GONE
 * so it takes no space.
 */
package com.jalnoren.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.jalnoren.baseservice.R
import kotlinx.android.synthetic.main.base_layout_error.view.*

/**
 * Describe:错误内容
 */
class BBErrorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating into this view is what lets the synthetic ivIcon and tvDes references find
        // their views.
        inflate(context, R.layout.base_layout_error,this)
    }

    /**
     * 隐藏
     */
    fun hideLayout() {
        visibility = GONE
    }

    /**
     * 空
     */
    fun showEmpty() {
        ivIcon.setBackgroundResource(R.mipmap.base_icon_empty)
        tvDes.text = "没有购买记录，快去开通会员吧~"
        visibility = VISIBLE
    }

    /**
     * 网络错误
     */
    fun showNoNet() {
        ivIcon.setBackgroundResource(R.mipmap.base_icon_nonet)
        tvDes.text = "网络不给力，请检查您的网络配置\n轻触屏幕重新加载"
        visibility = VISIBLE
    }

}
