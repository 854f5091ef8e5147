/*
 * Binds a list to a RecyclerView where every row uses the same layout. onCreateViewHolder inflates
 * that layout without attaching it to the parent and records the parent's Context.
 * onBindViewHolder passes the item at the row's position to the subclass's convert.
 */
package com.jalnoren.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 单一布局的列表适配器：每项用 [layoutResId] 生成，由 [convert] 绑定
 */
abstract class BaseAdapter<T>(private val layoutResId: Int, private var data: List<T>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    constructor(layoutResId: Int) : this(layoutResId, emptyList())

    /**
     * 列表所在的 Context（生成第一项后可用）
     */
    @JvmField
    protected var mContext: Context? = null

    abstract fun convert(holder: BaseViewHolder, item: T)

    /**
     * 换成新的数据（null 为空列表）并刷新
     */
    fun setData(list: List<T>?) {
        // Replacing the whole list and calling notifyDataSetChanged redraws every row, with no
        // per-item change tracking.
        data = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        mContext = parent.context
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, data[position])
    }

    override fun getItemCount(): Int = data.size
}
