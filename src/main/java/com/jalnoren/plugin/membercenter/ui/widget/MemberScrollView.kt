/*
 * Passes every scroll change to at most one listener, after ScrollView has handled it. Setting a
 * listener replaces the previous one; with none set, scrolling behaves as usual.
 */
package com.jalnoren.plugin.membercenter.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * 会员中心的滚动区：滚动时把纵向位置交给监听
 */
class MemberScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    private var scrollListener: ((Int) -> Unit)? = null

    fun setOnScrollListener(listener: (scrollY: Int) -> Unit) {
        scrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.invoke(t)
    }
}
