/*
 * Shows a mutable list of AdConfigItemBean rows in a RecyclerView and writes each row's edits
 * straight back into its bean. Callers fill it with replaceItems, grow it with addItem, and read
 * the edited beans through getItems, which returns the adapter's own list, not a copy. On each
 * bind the row is renumbered, and its text watcher and radio listeners are swapped to the bean now
 * shown, so a recycled row writes only into that bean.
 */
package com.jalnoren.plugin.admanager.test

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.R

internal class TestWaterFallAdapter(private val mContext: Context) :
    RecyclerView.Adapter<TestWaterFallVH>() {
    /**
     * Beans in display order; a bean's position here is also the source of its adUnitId in
     * onBindViewHolder.
     */
    private val items: MutableList<AdConfigItemBean> = ArrayList()

    fun replaceItems(list: List<AdConfigItemBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItems(): List<AdConfigItemBean> {
        return items
    }

    /**
     * Appends a default bean at the end; it gets its adUnitId when its row is first bound.
     */
    fun addItem() {
        items.add(AdConfigItemBean())
        notifyItemInserted(items.size - 1)
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        // The full rebind renumbers every later row and refreshes the position each delete
        // listener captured: removing index 0 of three turns the old index 1 into test10000,
        // deleting itself at 0.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestWaterFallVH {
        val view = View.inflate(mContext, R.layout.vh_test_water_fall, null)
        return TestWaterFallVH(view)
    }

    override fun onBindViewHolder(holder: TestWaterFallVH, position: Int) {
        Log.d("haha", "广告：$position")
        val item = items[position]
        if (item != null) {
            // The id comes from the current position, so it changes when rows shift: position 3
            // gives test10003.
            item.adUnitId = "test" + (10000 + position)
            holder.tagView.text = "广告位：" + item.adUnitId
            // A recycled row drops the watcher of the bean that it showed before, so only this
            // item's time is written.
            holder.actionTimeEt.removeTextChangedListener(holder.actionTimeWatcher)
            // Text is set before the new watcher is attached, so filling the field does not write
            // back into the bean.
            holder.actionTimeEt.setText(item.localActionTime.toString())
            holder.actionTimeWatcher = ActionTimeWatcher(holder, item)
            holder.actionTimeEt.addTextChangedListener(holder.actionTimeWatcher)
            bindSucceedGroup(holder, item)
            bindBlackGroup(holder, item)

            holder.deleteButton.setOnClickListener {
                removeItem(position)
            }
        }
    }

    private fun bindSucceedGroup(holder: TestWaterFallVH, item: AdConfigItemBean) {
        // The listener is replaced before check, so the programmatic check writes only to this
        // bean, and only the value the bean already holds.
        holder.statusGroup.setOnCheckedChangeListener(SucceedCheckListener(item))
        val id: Int = if (item.localIsSucceed) R.id.succeedRb else R.id.failRb
        holder.statusGroup.check(id)
    }

    private fun bindBlackGroup(holder: TestWaterFallVH, item: AdConfigItemBean) {
        holder.blackGroup.setOnCheckedChangeListener(BlackCheckListener(item))
        val id: Int = if (item.localIsInBlack) R.id.blackYesRb else R.id.blackNoRb
        holder.blackGroup.check(id)
    }

    private class BlackCheckListener(private val item: AdConfigItemBean) :
        RadioGroup.OnCheckedChangeListener {
        /**
         * Any id other than the two buttons, such as -1 when the group is cleared, counts as not
         * blacklisted.
         */
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                R.id.blackYesRb -> {
                    item.localIsInBlack = true
                }
                R.id.blackNoRb -> {
                    item.localIsInBlack = false
                }
                else -> {
                    item.localIsInBlack = false
                }
            }
        }
    }

    private class SucceedCheckListener(private val item: AdConfigItemBean) :
        RadioGroup.OnCheckedChangeListener {
        /**
         * Only succeedRb means success; any other id, including -1 on a cleared group, means
         * failure.
         */
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                R.id.succeedRb -> {
                    item.localIsSucceed = true
                }
                R.id.failRb -> {
                    item.localIsSucceed = false
                }
                else -> {
                    item.localIsSucceed = false
                }
            }
        }
    }

    private class ActionTimeWatcher(
        private val holder: TestWaterFallVH,
        private val item: AdConfigItemBean
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Reads the field through the holder and trims it, so " 2.5 " stores 2.5f.
            val trimStr = holder.actionTimeEt.text?.toString()?.trim()
            // Empty or blank input, and text that is not a number yet (a lone "-" or "."), fall
            // back to 1.
            if (TextUtils.isEmpty(trimStr)) {
                item.localActionTime = 1f
            } else {
                item.localActionTime = trimStr?.toFloatOrNull() ?: 1f
            }
        }
    }

}
