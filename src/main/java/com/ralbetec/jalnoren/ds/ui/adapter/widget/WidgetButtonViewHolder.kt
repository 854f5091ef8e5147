/*
 * Binds a button widget to a row with a name and an optional description, and forwards taps to the
 * widget's onClick. The row takes one of two looks depending on whether the widget has a
 * description.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class WidgetButtonViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_item_widget_button) {


    override fun bindData(data: IDebugAdapter?) {
        super.bindData(data)
        if (data is WidgetButton) {
            itemView.findViewById<TextView>(R.id.tvName).text = data.name
            itemView.findViewById<TextView>(R.id.tvDes).text = data.describe

            // Null and empty both count as no description. The description is hidden and the name
            // is centred with the card's top and bottom padding, so the lone name fills the card.
            if (data.describe.isNullOrEmpty()){
                itemView.findViewById<TextView>(R.id.tvDes).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvName).gravity = Gravity.CENTER
                itemView.findViewById<TextView>(R.id.tvName).setPadding(
                    0,
                    itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_top),
                    0,
                    itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_bottom)
                )
            }else{
                // Both branches set visibility, gravity and padding because a recycled row may
                // still carry the other branch's settings. For example, a row first bound without
                // a description would otherwise stay centred and padded.
                itemView.findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvName).gravity = Gravity.NO_GRAVITY
                itemView.findViewById<TextView>(R.id.tvName).setPadding(
                    0,
                    0,
                    0,
                    0
                )
            }

            // Setting the listener on each bind replaces the one from the row's previous item, so
            // taps reach the widget now shown.
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    data.onClick()
                }
            })
        }
    }
}
