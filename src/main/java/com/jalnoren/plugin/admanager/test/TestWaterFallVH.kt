/*
 * Caches the views of one list row, each looked up by id on first access and reused after, and
 * keeps the row's current text watcher so the adapter can detach it before rebinding the row to
 * another bean.
 */
package com.jalnoren.plugin.admanager.test

import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.admanager.R

internal class TestWaterFallVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tagView: TextView by lazy {
        itemView.findViewById(R.id.tagTv)
    }
    val actionTimeEt: EditText by lazy {
        itemView.findViewById(R.id.actionTimeEt)
    }
    val statusGroup: RadioGroup by lazy {
        itemView.findViewById(R.id.statusRg)
    }
    val deleteButton: Button by lazy {
        itemView.findViewById(R.id.deleteBtn)
    }
    val blackGroup: RadioGroup by lazy {
        itemView.findViewById(R.id.blackRg)
    }
    /**
     * The action-time watcher of the item that the row shows now.
     */
    var actionTimeWatcher: TextWatcher? = null
}
