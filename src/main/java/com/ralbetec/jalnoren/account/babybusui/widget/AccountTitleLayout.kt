/*
 * Centered text view used as a dialog title.
 */
package com.ralbetec.jalnoren.account.babybusui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 弹窗的标题
 */
class AccountTitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
    }

    /**
     * A plain method, not a constructor: it only sets the shown title and can be called again.
     */
    fun init(title: String) {
        text = title
    }
}
