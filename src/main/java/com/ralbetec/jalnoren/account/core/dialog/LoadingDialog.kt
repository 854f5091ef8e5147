/*
 * Dialog that cannot be cancelled, showing one padded TextView whose text is replaced on each
 * show(text).
 */
package com.ralbetec.jalnoren.account.core.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

/**
 * 请求进行中的提示框
 */
class LoadingDialog(context: Context) : Dialog(context) {

    private val textView = TextView(context).also {
        it.setPadding(48, 32, 48, 32)
        setContentView(it)
        setCancelable(false)
    }

    fun show(text: String) {
        textView.text = text
        show()
    }

    /**
     * The check makes dismissing a dialog that is not showing do nothing.
     */
    override fun dismiss() {
        if (isShowing) {
            super.dismiss()
        }
    }
}
