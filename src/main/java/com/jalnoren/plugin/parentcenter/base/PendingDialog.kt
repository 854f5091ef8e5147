package com.jalnoren.plugin.parentcenter.base

import android.app.Dialog
import android.content.DialogInterface

/**
 * 排队等着显示的对话框和它关闭时的监听
 */
class PendingDialog(val dialog: Dialog?, val dismissListener: DialogInterface.OnDismissListener?)
