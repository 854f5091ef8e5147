/*
 * Provides a relative layout that inflates its name-and-content layout into itself when
 * constructed, then shows a pair of strings in two selectable text views when setData is called.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.ui.widget.SelectableTextView

class NetworkContentView : RelativeLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.ds_adapter_network_content, this)
    }

    /**
     * Every constructor runs init first, so both text views exist by the time this looks them up.
     * They are found again on each call rather than kept.
     */
    fun setData(name: String?, content: String?) {
        val tvName = findViewById<SelectableTextView>(R.id.tvName)
        tvName.text = name
        val tvContent = findViewById<SelectableTextView>(R.id.tvContent)
        tvContent.text = content
    }

}
