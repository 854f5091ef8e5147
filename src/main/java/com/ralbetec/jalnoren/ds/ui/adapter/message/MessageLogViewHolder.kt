/*
 * Renders a MessageLog item by showing its msgs serialized to JSON in the tvMsg text and filling
 * the rvTag list from its tags. Each step runs in its own try block, so a failure in one shows a
 * red warning in tvMsg instead of breaking the bind.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.text.Html
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.data.MessageLog
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager

class MessageLogViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_log) {
    /**
     * Only MessageLog items get content; any other IDebugAdapter, or null, gets only the base
     * binding.
     */
    override fun bindData(data: IDebugAdapter?) {
        super.bindData(data)
        if (data is MessageLog) {
            try {
                itemView.findViewById<TextView>(R.id.tvMsg).text =
                    JsonUtil.toJson(data.msgs)
            } catch (e: Exception) {
                e.printStackTrace()
                // On a serialization failure the JSON text is replaced by a red warning that
                // carries the exception message.
                val spanned =
                    Html.fromHtml("<font color=#FF0000>警告:" + "Msg解析异常 ${e.message}</font>")
                itemView.findViewById<TextView>(R.id.tvMsg).text = spanned
            }
            try {
                TagManager.initTagRv(itemView.findViewById<RecyclerView>(R.id.rvTag), null, data.getTags())
            }catch (e:Exception){
                e.printStackTrace()

                // A tag failure rebuilds tvMsg from its current plain text plus a red tag warning,
                // so the JSON or earlier warning stays visible.
                val spanned =
                    Html.fromHtml(itemView.findViewById<TextView>(R.id.tvMsg).text.toString()+"<font color=#FF0000>\n警告:" + "Tag解析异常 ${e.message}</font>")
                itemView.findViewById<TextView>(R.id.tvMsg).text = spanned
            }
        }

    }
}
