/*
 * Holds a row inflated from the widget button layout and binds data only through the base holder's
 * bindData, adding no view work of its own.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.page

import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class PageViewViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_item_widget_button) {


    override fun bindData(data: IDebugAdapter?) {
        super.bindData(data)
    }


}
