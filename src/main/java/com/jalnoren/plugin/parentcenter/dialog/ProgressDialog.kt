/*
 * Dialog whose whole content is a default ProgressBar built in code, with no layout file.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * 等待条：转圈的进度，操作做完时关掉
 */
class ProgressDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
    }
}
