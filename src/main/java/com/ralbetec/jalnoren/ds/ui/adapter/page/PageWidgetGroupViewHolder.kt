/*
 * Binds a page widget group to a row showing its name and description. A tap hands the group's
 * widgets to the console controller manager to be shown.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.page

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup
import com.ralbetec.jalnoren.ds.manager.ConsoleControllerManager
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class PageWidgetGroupViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_adapter_page_widget_group) {

    override fun bindData(data: IDebugAdapter?) {
        super.bindData(data)
        // Only a PageWidgetGroup gets texts and a click listener here; null or any other type gets
        // nothing beyond the base binding.
        if (data is PageWidgetGroup) {
            itemView.findViewById<TextView>(R.id.tvName).text = data.name
            itemView.findViewById<TextView>(R.id.tvDes).text = data.describe
            // The listener captures this item's data, so rebinding a recycled row replaces it with
            // one for the new group.
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                   ConsoleControllerManager.showWidgetGroup(data.widgets)
                }
            })
        }
    }
}
