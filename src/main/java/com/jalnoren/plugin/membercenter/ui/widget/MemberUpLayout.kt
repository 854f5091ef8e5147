/*
 * The shown flag makes repeated show or hide calls do nothing. Showing starts one width to the
 * right and slides to 0 over 200 ms. Hiding slides out the same distance and only then sets GONE.
 * Before the first layout the width is 0, so no slide is seen.
 */
package com.jalnoren.plugin.membercenter.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 * 回到顶部按钮：从右侧滑入、滑出
 */
class MemberUpLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private var shown = false

    fun slideToShow() {
        if (shown) return
        shown = true
        visibility = View.VISIBLE
        translationX = width.toFloat()
        animate().translationX(0f).setDuration(200).start()
    }

    fun slideToHide() {
        if (!shown) return
        shown = false
        animate().translationX(width.toFloat()).setDuration(200).withEndAction { visibility = View.GONE }.start()
    }
}
