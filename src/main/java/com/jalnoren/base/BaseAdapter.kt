package com.jalnoren.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 单一布局的列表适配器：每项用 [layoutResId] 生成，由 [convert] 绑定
 */
abstract class BaseAdapter<T>(private val layoutResId: Int, private val data: List<T>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    abstract fun convert(holder: BaseViewHolder, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, data[position])
    }

    override fun getItemCount(): Int = data.size
}
