/*
 * Serves groups to an ExpandableListView: each group row shows its title and each child row shows
 * one problem string, both built through text. For example, with group A holding 3 problems and
 * group B holding none, there are 2 groups and getChildrenCount(1) returns 0.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

/**
 * 常见问题：每组一个标题，展开后是这一组的问题
 */
class ProblemAdapter(private val context: Context, private var groups: List<ProblemGroup>) : BaseExpandableListAdapter() {

    class ProblemGroup(val title: String, val problems: List<String>)

    fun setData(groups: List<ProblemGroup>) {
        this.groups = groups
    }

    override fun getGroupCount(): Int = groups.size

    override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition].problems.size

    override fun getGroup(groupPosition: Int): Any = groups[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any = groups[groupPosition].problems[childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Child ids count only within a group, so every group reuses 0, 1, 2 and so on. The adapter
     * reports its ids as not stable.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    /**
     * Problem rows cannot be selected; they only display text.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View =
            text(android.R.layout.simple_expandable_list_item_1, convertView, parent, groups[groupPosition].title)

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View =
            text(android.R.layout.simple_list_item_1, convertView, parent, groups[groupPosition].problems[childPosition])

    private fun text(layout: Int, convertView: View?, parent: ViewGroup?, text: String): View {
        // A recycled view is kept as it is and only its text changes. The cast holds because both
        // platform layouts used here have a TextView as their root.
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        (view as TextView).text = text
        return view
    }
}
