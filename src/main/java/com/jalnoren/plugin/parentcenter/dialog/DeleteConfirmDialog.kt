/*
 * Confirmation dialog whose message is built from the count and size strings passed in. Each of
 * its two buttons dismisses the dialog and then calls its own listener.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R

/**
 * 确认删除选中的子包：显示个数和大小；确定、取消都关闭对话框并交给各自的监听
 */
class DeleteConfirmDialog(context: Context, num: String, size: String) : Dialog(context) {

    private var confirmListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null

    init {
        setContentView(R.layout.pc_dialog_delete_confirm)
        findViewById<TextView>(R.id.tv_message).text = context.getString(R.string.pc_delete_confirm, num, size)
        // The listener field is read at click time, so a listener set after construction still
        // runs, and with none set the button only dismisses. Dismissing first means the dialog is
        // gone before the listener's work starts.
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            confirmListener?.onClick(it)
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            cancelListener?.onClick(it)
        }
    }

    fun setOnConfirmClickListener(listener: View.OnClickListener) {
        confirmListener = listener
    }

    fun setOnCancelClickListener(listener: View.OnClickListener) {
        cancelListener = listener
    }
}
