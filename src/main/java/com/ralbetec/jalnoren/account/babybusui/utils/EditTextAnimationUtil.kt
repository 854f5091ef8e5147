/*
 * Draws a rounded, filled border behind an input's layout and redraws it with another stroke color
 * whenever the input gains or loses focus.
 */
package com.ralbetec.jalnoren.account.babybusui.utils

import android.view.View
import android.widget.EditText
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder

object EditTextAnimationUtil {

    /**
     * 输入框的边框：获得焦点时高亮
     */
    @JvmStatic
    fun setBorder(editText: EditText, layout: View) {
        // Draws the current state at once, because the listener fires only on later focus changes.
        drawBorder(layout, editText.hasFocus())
        // Replaces any focus listener set before.
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> drawBorder(layout, hasFocus) }
    }

    private fun drawBorder(layout: View, hasFocus: Boolean) {
        ShapeBuilder.create()
            .solid(R.color.account_home_edittext_border_bg)
            .stroke(2f, if (hasFocus) R.color.account_hqy_member_edittext_border_select else R.color.account_home_edittext_border_un_select)
            .radius(40f)
            .build(layout)
    }
}
