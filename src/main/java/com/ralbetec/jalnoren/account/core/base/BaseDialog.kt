/*
 * Template dialog. onCreate blocks closing by an outside touch, sets the subclass layout, then
 * calls initViews, so initViews can find views that now exist.
 */
package com.ralbetec.jalnoren.account.core.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/**
 * 账号弹窗的基类：子类给出布局并在 initViews 里取出视图、设置监听
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract fun setContentViewResID(): Int

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(setContentViewResID())
        initViews()
    }
}
