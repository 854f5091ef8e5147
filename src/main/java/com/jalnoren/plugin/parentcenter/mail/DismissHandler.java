/*
 * A single shared dismiss listener that DialogManager installs on each dialog it shows. On
 * dismissal it forwards the event to the listener stored with the current entry, clears the
 * current entry, then asks DialogManager to show the next queued dialog.
 */
package com.jalnoren.plugin.parentcenter.mail;

import android.content.DialogInterface;

import com.jalnoren.plugin.parentcenter.base.PendingDialog;

public final class DismissHandler implements DialogInterface.OnDismissListener {

    public static final DismissHandler instance;

    DismissHandler() {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PendingDialog pendingDialog = DialogManager.getCurrentDialog(DialogManager.instance);
        if (pendingDialog != null) {
            DialogInterface.OnDismissListener listener = pendingDialog.getDismissListener();
            if (listener != null) {
                listener.onDismiss(dialogInterface);
            }
        }

        // Must come before the showDialog call, which takes a new entry only when none is current;
        // the mask value 2 passes a null listener.
        DialogManager.setCurrentDialog(DialogManager.instance, null);
        DialogManager.showDialog$default(DialogManager.instance, null, null, 2, null);
    }

    static {
        instance = new DismissHandler();
    }
}
