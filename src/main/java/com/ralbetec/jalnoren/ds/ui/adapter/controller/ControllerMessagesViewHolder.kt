/*
 * Binds a ControllerMessages item to a row that shows its name, an optional description and a
 * nested vertical list of key/value messages drawn by a BaseMapAdapter. The nested adapter is kept
 * in the list's tag, so a recycled row reuses it and only passes it new data. A click flips the
 * item's isUnfold flag and shows or hides the expandable area. Each bind applies that flag again,
 * so recycled rows match their data.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseMapAdapter
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.ds_adapter_controller_messages.view.*
import kotlinx.android.synthetic.main.ds_adapter_controller_messages_item.view.*

class ControllerMessagesViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_controller_messages) {
    // Adapter for the nested list, taken from rvContent's tag when one is stored there, so it
    // stays tied to this row's view.
    var tagAdapter: BaseMapAdapter<String, String>? = null

    override fun bindData(data: IDebugAdapter?) {
        super.bindData(data)
        if (data is ControllerMessages) {
            itemView.tvName.text = data.name
            // Visibility is set in both branches because a recycled row may still carry the state
            // from its previous item.
            if (data.describe.isNullOrEmpty()) {
                itemView.tvDes.visibility = View.GONE
            } else {
                itemView.tvDes.text = data.describe
                itemView.tvDes.visibility = View.VISIBLE
            }
            // Reuse the adapter already attached to the list, if any
            if (itemView.rvContent.tag != null && itemView.rvContent.tag is BaseMapAdapter<*,  *>) {
                tagAdapter = itemView.rvContent.tag as BaseMapAdapter<String, String>
            }
            if (tagAdapter == null) {
                // Created only the first time this row view is bound, starting with that item's
                // messages.
                tagAdapter = object : BaseMapAdapter<String, String>(R.layout.ds_adapter_controller_messages_item, data.messages) {
                    override fun convert(holder: com.ralbetec.jalnoren.ds.base.BaseViewHolder, key: String, value: String) {
                        // If either part is empty, key + value shows whichever part is present in
                        // the description view. For example, key "" and value "ok" shows "ok", and
                        // the name and divider are hidden.
                        if (key.isNullOrEmpty() || value.isNullOrEmpty()) {
                            holder.itemView.tvItemDes.text = key + value
                            holder.itemView.viewInterval.visibility = View.GONE
                            holder.itemView.tvItemName.visibility = View.GONE
                        } else {
                            holder.itemView.tvItemName.text = key
                            holder.itemView.tvItemDes.text = value
                            // The name view is made visible again here, since a recycled row may
                            // have been hidden by the empty-key branch.
                            holder.itemView.tvItemName.visibility = View.VISIBLE
                            holder.itemView.viewInterval.visibility = View.VISIBLE
                            holder.itemView.tvItemDes.visibility = View.VISIBLE
                        }
                    }
                }
                itemView.rvContent.layoutManager = LinearLayoutManager(itemView.rvContent.context, RecyclerView.VERTICAL, false)
                itemView.rvContent.adapter = tagAdapter
                // Storing the adapter in the tag is what lets the check above find it on later
                // binds.
                itemView.rvContent.tag = tagAdapter
            } else {
                // On later binds only the data changes; the layout manager and adapter stay as
                // first set.
                tagAdapter?.setData(data.messages)
            }
            // The listener is replaced on each bind, so a click toggles the item bound now. The
            // flag lives on the data item, so it survives recycling.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    (data as ControllerMessages).isUnfold = !(data as ControllerMessages).isUnfold
                    unfold((data as ControllerMessages).isUnfold)
                }

            })
            // Applies the stored state so a recycled row does not keep the previous item's
            // expansion.
            unfold(data.isUnfold)
        }
    }

    // Only changes the view; the caller is responsible for updating isUnfold on the data.
    fun unfold(isUnfold: Boolean) {
        itemView.llExpand.visibility = if (isUnfold) View.VISIBLE else View.GONE
    }
}
