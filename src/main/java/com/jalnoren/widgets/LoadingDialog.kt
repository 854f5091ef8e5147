/*
 * Spinner dialog holding a bare ProgressBar. It is not cancelable, so a back press or an outside
 * tap leaves it open until code dismisses it.
 */
package com.jalnoren.widgets

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * 等待中的转圈对话框
 */
class LoadingDialog(context: Context) : Dialog(context) {

    init {
        setCancelable(false)
        setContentView(ProgressBar(context))
    }

    class Builder {
        fun create(context: Context): LoadingDialog = LoadingDialog(context)
    }
}
