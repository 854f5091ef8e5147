/*
 * Binds a ControllerRadioButton entry: the header shows its name and description, and each key of
 * radioDatas becomes a row in the nested rvRadio list, drawn by TagAdapter with the key and its
 * value. A row click reports position, key and value to the bound ControllerRadioButton. The row
 * at its currentIndex gets the darker card colour. The reset button calls onReset and redraws the
 * rows.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.ds_adapter_controller_radio_button.view.*
import kotlinx.android.synthetic.main.ds_adapter_controller_radio_button_item.view.*

/**
 * 单选按钮
 */
class ControllerRadioButtonViewHolder(parent: ViewGroup) : BaseViewHolder(
    parent,
    R.layout.ds_adapter_controller_radio_button
) {
    lateinit var radioDatas: Map<String, String>
    var tagAdapter: TagAdapter? = null

    // Rows follow the map's key order, so a row's position is the index of its key in that order.
    class TagAdapter(radioDatas: Map<String, String>) : BaseAdapter<String>(
        R.layout.ds_adapter_controller_radio_button_item, radioDatas.keys.toMutableList()
    ) {

        var radioDatas: Map<String, String> = radioDatas

        var controllerRadioButton: ControllerRadioButton? = null

        fun updateData(radioDatas: Map<String, String>, controllerRadioButton: ControllerRadioButton) {
            this.radioDatas = radioDatas
            setData(radioDatas.keys.toMutableList())
            this.controllerRadioButton = controllerRadioButton
        }

        override fun convert(holder: com.ralbetec.jalnoren.ds.base.BaseViewHolder, item: String) {
            holder.itemView.setOnClickListener {
                // A key with no value is reported with an empty string.
                controllerRadioButton?.onChange(holder.layoutPosition, item, radioDatas[item] ?: "")
                // Redraws every row so each one compares its position with currentIndex again.
                notifyDataSetChanged()
            }
            holder.itemView.tvItemName.text = item
            holder.itemView.tvItemDes.text = radioDatas[item]

            //选中设置颜色
            if (holder.layoutPosition == controllerRadioButton?.currentIndex) {
                holder.itemView.cardView.setCardBackgroundColor(Color.parseColor("#141517"))
            } else {
                // With no controllerRadioButton the comparison never matches, so every row gets
                // this colour.
                holder.itemView.cardView.setCardBackgroundColor(Color.parseColor("#222222"))
            }
        }
    }


    override fun bindData(data: IDebugAdapter?) {
        super.bindData(data)
        if (data is ControllerRadioButton) {
            radioDatas = data.radioDatas

            itemView.tvName.text = data.name
            itemView.tvDes.text = data.describe
            // Reuses the adapter that an earlier bind stored in the tag, instead of building a new
            // one.
            if (itemView.rvRadio.tag != null && itemView.rvRadio.tag is BaseAdapter<*>) {
                tagAdapter = itemView.rvRadio.tag as TagAdapter
            }

            tagAdapter?.let { tagAdapter ->
                tagAdapter.updateData(radioDatas, data)
            } ?: let {
                // This is the first bind on this view, so it builds the adapter and list and keeps
                // the adapter in the tag for later binds.
                tagAdapter = TagAdapter(radioDatas)
                tagAdapter?.apply { controllerRadioButton = data }
                itemView.rvRadio.layoutManager = LinearLayoutManager(itemView.rvRadio.context, RecyclerView.VERTICAL, false)
                itemView.rvRadio.adapter = tagAdapter
                itemView.rvRadio.tag = tagAdapter
            }


            // The listener is replaced on each bind, so it resets the item that is bound now.
            itemView.btnReset.setOnClickListener {
                (data as ControllerRadioButton).onReset()
                tagAdapter?.notifyDataSetChanged()
            }
        }

    }
}
