/*
 * A RecyclerView adapter over a list of IDebugAdapter items. It passes both view type choice and
 * holder creation to DebugType, so each kind of item gets its own holder. setData swaps the list,
 * redraws every row and plays an item animation while attached. The adapter holds its RecyclerView
 * only between attach and detach. It clears the two holder tags on create, bind and recycle, so a
 * reused holder never carries a stale adapter or RecyclerView reference.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.ui.expand.startItemAnimation

/**
 * 描述：通用列表适配器
 */
class CommonAdapter(list: List<IDebugAdapter>) : RecyclerView.Adapter<BaseViewHolder>() {

    private var list: List<IDebugAdapter> = list

    fun getList(): List<IDebugAdapter>{
        return list
    }

    /**
     * Replaces the list without notifying RecyclerView. setData adds the notify call.
     */
    fun setList(list: List<IDebugAdapter>){
        this.list = list
    }

    /**
     * 更新数据
     */
    fun setData(list: List<IDebugAdapter>){
        setList(list)
        notifyDataSetChanged()
        // recyclerView is null unless the adapter is attached, so the animation is skipped then.
        recyclerView?.let {
            it.startItemAnimation()
        }
    }

    private var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return DebugType.onCreateViewHolder(parent, viewType).apply {
            itemView.setTag(R.id.ds_adapter, null)
            itemView.setTag(R.id.ds_adapter_recyclerView, null)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
        // position indexes the current list, so the list must not change without a matching notify
        // call.
        holder.bindData(getList()[position])
    }

    override fun getItemCount(): Int {
        return getList().size
    }

    override fun getItemViewType(position: Int): Int {
        val item = getList()[position]
        // The value returned here comes back as viewType in onCreateViewHolder, which picks the
        // holder for it.
        return DebugType.getItemViewType(item)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Dropped on detach so the adapter does not keep a view it no longer serves.
        this.recyclerView = null
    }
}
