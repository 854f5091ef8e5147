/*
 * Binds a list of PrivilegeBean items to RecyclerView rows. Each row is inflated from
 * member_adapter_privilege and filled by MyViewHolder with an icon, a name, a description and a
 * tag. The item count and the bound rows always come from the current beans list, and updateBeans
 * replaces that list wholesale.
 */
package com.jalnoren.plugin.membercenter.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.membercenter.R
import com.jalnoren.plugin.membercenter.bean.PrivilegeBean
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.superdo.magina.autolayout.widget.AutoTextView

class PrivilegeAdapter(list: List<PrivilegeBean>) : RecyclerView.Adapter<PrivilegeAdapter.MyViewHolder>() {

    /**
     * Held by reference, so changes made to the passed list appear only after a notify call, such
     * as the one in updateBeans.
     */
    var beans: List<PrivilegeBean> = list

    override fun getItemCount(): Int {
        return beans.size
    }

    fun updateBeans(list: List<PrivilegeBean>) {
        this.beans = list
        // No diff is computed, so every visible row is rebound even if only one item changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.member_adapter_privilege, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindData(beans[position])
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(data: PrivilegeBean) {
            // A nonzero resId takes precedence and is set as the icon's background drawable. Only
            // when resId is 0 is iconUrl handed to ImageLoaderManager for that view.
            if (data.resId != 0) {
                itemView.findViewById<ImageView>(R.id.ivIcon).setBackgroundResource(data.resId)
            } else {
                ImageLoaderManager.getInstance()
                    .loadImage(itemView.findViewById<ImageView>(R.id.ivIcon), data.iconUrl)
            }
            itemView.findViewById<AutoTextView>(R.id.tvName).text = data.name
            itemView.findViewById<AutoTextView>(R.id.tvDes).text = data.des
            itemView.findViewById<AutoTextView>(R.id.tvTag).text = data.tag
        }
    }
}
