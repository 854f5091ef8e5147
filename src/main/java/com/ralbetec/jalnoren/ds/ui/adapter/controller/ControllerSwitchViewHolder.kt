/*
 * Binds a ControllerSwitch entry: shows its name, hides the description when describe is null or
 * empty, and keeps the switch in step with data.value.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import android.view.ViewGroup

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseMapAdapter
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.ds_adapter_controller_switch.view.*

/**
 * 开关
 */
class ControllerSwitchViewHolder(parent: ViewGroup) : BaseViewHolder(
    parent, R.layout.ds_adapter_controller_switch
) {
    var tagAdapter: BaseMapAdapter<String, String>? = null

    override fun bindData(data: IDebugAdapter?) {
        super.bindData(data)
        if (data is ControllerSwitch) {

            itemView.tvName.text = data.name

            if (data.describe.isNullOrEmpty()) {
                itemView.tvDes.visibility = View.GONE
            } else {
                itemView.tvDes.text = data.describe
                itemView.tvDes.visibility = View.VISIBLE
            }


            // Cleared first, so setting isChecked on a recycled view does not fire the previous
            // item's listener.
            itemView.swi.setOnCheckedChangeListener(null)
            itemView.swi.isChecked = data.value
            itemView.swi.setOnCheckedChangeListener { button, b ->
                data.changeSwitch(b)
                // Shows the value data holds after changeSwitch, which can differ from the tapped
                // state b.
                itemView.swi.isChecked = data.value
            }
        }

    }
}
