/*
 * The base release is empty; subclasses override it only when they hold resources.
 */
package com.jalnoren.plugin.parentcenter.base

import android.app.Dialog
import android.content.Context

/**
 * 家长中心对话框的基类：关闭前 release 放掉它占用的东西（默认没有）
 */
open class BaseDialog2(context: Context) : Dialog(context) {

    open fun release() {
    }
}
