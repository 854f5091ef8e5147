/*
 * getView looks up a child of the item view by id, cast to whatever view type the caller expects.
 */
package com.jalnoren.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项的 ViewHolder
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <T : View> getView(id: Int): T = itemView.findViewById(id)
}
