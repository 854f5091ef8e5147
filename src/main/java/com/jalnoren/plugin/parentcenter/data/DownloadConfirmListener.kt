/*
 * Handles the two answers of the mobile-data confirmation that VideoZipManager shows before a
 * download. Confirm opens a ProtectionDialog with the same context and callback, and cancel only
 * reports failure.
 */
package com.jalnoren.plugin.parentcenter.data

import android.content.Context
import com.jalnoren.plugin.parentcenter.callback.ConfirmDialogListener
import com.jalnoren.plugin.parentcenter.callback.OperationCallback
import com.jalnoren.plugin.parentcenter.dialog.ProtectionDialog
import com.jalnoren.plugin.parentcenter.mail.DialogManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Listener for the MobileDataDialog shown on mobile data; it either carries on to ProtectionDialog or
 * reports failure.
 */
class DownloadConfirmListener(
    private val context: Context,
    private val callback: OperationCallback?
) : ConfirmDialogListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun cancel() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "cancel()", arrayOf<Class<*>>(), Void.TYPE).isSupported) return

        // A null callback makes cancel a no-op, and no further dialog follows on this path.
        callback?.let { onFail ->
            onFail.fail()
        }
    }

    override fun confirm() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "confirm()", arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // The callback is not invoked here; it is handed on to ProtectionDialog together with the
        // context.
        DialogManager.showDialog(ProtectionDialog(context, callback))
    }
}
