/*
 * Row view for one payment method: it inflates an icon-and-name layout, fills it from the
 * pay_method_icon and pay_method_name XML attributes, and passes its selected state down to the
 * inner layout. All child lookups go through findCachedViewById, which stores each found view in a
 * map keyed by id.
 */
package com.jalnoren.plugin.payview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.plugin.payview.R
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class PayMethodLayout : RelativeLayout {
    // 存放已经初始化的view
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.layout_pay_method, this)
        // With the context-only constructor attrs is null, so the icon id falls back to 0 and the
        // name to null.
        var typearray = context.obtainStyledAttributes(attrs, R.styleable.PayMethodLayout)
        val imageRes =
            typearray.getResourceId(R.styleable.PayMethodLayout_pay_method_icon, 0)
        val name =
            typearray.getString(R.styleable.PayMethodLayout_pay_method_name)
        // The typed array is recycled only after both values have been read from it.
        typearray.recycle()
        findCachedViewById<ImageView>(R.id.ivIcon)!!.setImageResource(imageRes)
        findCachedViewById<AutoTextView>(R.id.tvName)!!.text = name
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The inner layout follows the row's selected state, so state-based backgrounds on it
        // switch together with the row.
        findCachedViewById<AutoRelativeLayout>(R.id.layout)!!.isSelected = selected
    }

    /**
     * 缓存findViewById的view
     */
    fun <T : View> findCachedViewById(id: Int): T? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // On a miss the view is found and stored. A null result is stored too, but it reads as a
        // miss, so the next call searches again.
        var result = viewCache!![id]
        return if (null == result) {
            result = findViewById(id)
            viewCache!![id] = result
            result
        } else {
            result
        } as T?
    }

    /**
     * 清除viewCache
     */
    fun clearViewCache(){
        // After clearing, the next lookup calls findViewById again and refills the map.
        viewCache?.clear()
    }
}
