/*
 * Console header panel that supplies its layout resource to BaseConsoleLayout and rounds only its
 * top corners.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.ralbetec.jalnoren.ds.R

class ConsoleTopLayout(context: Context, attrs: AttributeSet?) :
    BaseConsoleLayout(context, attrs) {

    override fun layoutId(): Int {
        return R.layout.ds_layout_console_top
    }

    override fun init(context: Context) {
        // Runs the base setup before applying the corner rounding.
        super.init(context)
        // Both top corners use the same dimension resource; the bottom corners are left unset
        // here.
        setLeftTopRound(resources.getDimension(R.dimen.ds_drawer_padding_round))
        setRightTopRound(resources.getDimension(R.dimen.ds_drawer_padding_round))
    }

}
