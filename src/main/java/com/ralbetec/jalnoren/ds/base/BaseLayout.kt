/*
 * Base for custom views built from a layout. The constructor inflates the subclass's layout into
 * this RelativeLayout and then calls initView and then initData.
 */
package com.ralbetec.jalnoren.ds.base

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

/**
 * <p>加载 getLayoutResID 的布局，然后依次调用 initView、initData</p>
 */
abstract class BaseLayout(context: Context) : RelativeLayout(context) {

    /**
     * This runs inside the superclass constructor, so during these three calls a subclass's own
     * properties are not yet initialized.
     */
    init {
        View.inflate(context, getLayoutResID(), this)
        initView()
        initData()
    }

    abstract fun getLayoutResID(): Int

    abstract fun initView()

    abstract fun initData()
}
