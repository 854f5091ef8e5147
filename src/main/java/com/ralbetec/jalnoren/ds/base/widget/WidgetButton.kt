package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

/**
 * <p>按钮控件</p>
 */
abstract class WidgetButton(name: String?) : BaseWidget(name) {

    /**
     * 点击回调
     */
    abstract fun onClick()
}
