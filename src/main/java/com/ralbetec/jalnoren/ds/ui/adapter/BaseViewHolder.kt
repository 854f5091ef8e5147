/*
 * A ViewHolder that inflates its own item layout from a resource id into the parent without
 * attaching it. It keeps the last bound item in data and can tag its item view with the owning
 * RecyclerView and CommonAdapter.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter

/**
 * 描述：RecyclerView的ViewHolder
 */
open class BaseViewHolder(parent: ViewGroup, resourceId: Int) : RecyclerView.ViewHolder( LayoutInflater.from(parent.context).inflate(resourceId, parent,false)){

    var data:IDebugAdapter? =null

    /**
     * Subclasses that override this keep data current only if they call super.
     */
    open fun bindData(data:IDebugAdapter?){
        this.data = data
    }

    fun setRecycler(recyclerView: RecyclerView){
        itemView.setTag(R.id.ds_adapter_recyclerView,recyclerView)
    }

    fun setAdapter(adapter: CommonAdapter){
        itemView.setTag(R.id.ds_adapter,adapter)
    }
}
