/*
 * Custom RelativeLayout whose content comes from ds_layout_console_title_bar; each of the three
 * constructors calls init after super, so the bar is built whether created in code or from XML.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.ds.R

class ConsoleTitleBarLayout : RelativeLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        // Passing this as the parent attaches the inflated views directly as children of this
        // layout.
        View.inflate(context, R.layout.ds_layout_console_title_bar, this)
    }
}
