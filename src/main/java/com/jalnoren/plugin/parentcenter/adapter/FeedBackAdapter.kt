/*
 * Shows a list of strings as single-choice radio buttons and reports the chosen position to an
 * optional listener. The selection is held only in selectedPosition, which starts at -1 so that
 * nothing is checked. Each bind derives a button's checked state from that field. A tap stores the
 * new position, rebinds all rows so the old choice clears, and then calls the listener.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.widget.BBRadioButton
import com.jalnoren.utils.LayoutUtil

class FeedBackAdapter(val context: Context, private val list: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnItemSelectListener? = null
    private val inflater: LayoutInflater
    private var selectedPosition = -1

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // The checked state is recomputed on every bind, so a recycled button never keeps an
            // old selection.
            holder.radioButton.isChecked = selectedPosition == position
            holder.radioButton.text = list[position]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_radiobutton, parent, false)
        return ViewHolder(view)
    }

    fun setListener(listener: OnItemSelectListener?) {
        this.listener = listener
    }

    interface OnItemSelectListener {
        fun item(position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var radioButton: BBRadioButton

        init {
            radioButton = itemView.findViewById<View>(R.id.rb_type) as BBRadioButton
            // The extra left padding, 90 versus 30 on the right, is passed as float values to
            // LayoutUtil.
            LayoutUtil.initPadding(radioButton, 90f, 15f, 30f, 15f)
            radioButton.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The holder's current adapter position is used, so the stored index matches the row
            // that was tapped.
            selectedPosition = adapterPosition
            // A full rebind is needed because the previously selected row may sit in a different
            // holder.
            this@FeedBackAdapter.notifyDataSetChanged()
            if (listener != null) {
                listener!!.item(selectedPosition)
            }
        }
    }
}
