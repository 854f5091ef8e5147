/*
 * Binds a switch widget to a row holding a switch labelled with its name, an optional description
 * and a divider, and keeps the switch in step with the widget's value. The stored state is
 * restored while no listener is attached. A new listener then passes user changes to the widget
 * and reads the resulting value back.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class WidgetSwitchViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_item_widget_switch) {


    override fun bindData(data: IDebugAdapter?) {
        super.bindData(data)
        if (data is WidgetSwitch) {
            // A null or empty description hides both the text and the divider line. Otherwise both
            // are shown and the text is set, undoing a hidden state left by an earlier item.
            if (data.describe.isNullOrEmpty()){
                itemView.findViewById<TextView>(R.id.tvDescribe).visibility = View.GONE
                itemView.findViewById<View>(R.id.viewLine).visibility = View.GONE
            }else {
                itemView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvDescribe).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvDescribe).text = data.describe
            }
            itemView.findViewById<Switch>(R.id.swi).text = data.name
            // Detach the listener of a previously bound item before restoring the state
            itemView.findViewById<Switch>(R.id.swi).setOnCheckedChangeListener(null)
            itemView.findViewById<Switch>(R.id.swi).isChecked = data.value
            // The listener captures this item's data, so changes go only to the widget currently
            // bound to the row.
            itemView.findViewById<Switch>(R.id.swi).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                    // For example, if changeSwitch leaves value false when the user turns the
                    // switch on, the following line sets the switch back to off.
                    data.changeSwitch(checked)
                    // Show the value the widget actually holds after the change
                    itemView.findViewById<Switch>(R.id.swi).isChecked = data.value
                }

            })
        }
    }
}
