/*
 * Shows dialogs one at a time from a FIFO queue held in static state. showDialog enqueues a dialog
 * and, when none is current, takes the next one, shows it and installs DismissHandler as its
 * dismiss listener. When that dialog closes, DismissHandler runs the caller's own listener, clears
 * the current entry and calls showDialog with nothing to enqueue, which moves on to the next
 * dialog. Once no dialog is left to show, a registered DismissCallback runs and is dropped.
 */
package com.jalnoren.plugin.parentcenter.mail;

import android.app.Dialog;
import android.content.DialogInterface;

import com.jalnoren.plugin.parentcenter.base.BaseDialog2;
import com.jalnoren.plugin.parentcenter.base.PendingDialog;

import java.util.LinkedList;

public final class DialogManager {

    /**
     * Entry being shown; while it is non-null, showDialog takes nothing new from the queue.
     */
    private static PendingDialog currentDialog;

    public static final DialogManager instance;

    private static DismissCallback dismissCallback;

    private DialogManager() {
    }

    private static final LinkedList<PendingDialog> dialogQueue;

    static {
        instance = new DialogManager();
        dialogQueue = new LinkedList();
    }

    /**
     * Releases a BaseDialog2 before dismissing. The reference is not cleared here, because
     * dismissal fires the installed DismissHandler, which clears it and advances the queue.
     */
    public final void dismissCurrent() {
        if (currentDialog != null) {
            Dialog dialog = currentDialog.getDialog();
            if (dialog != null) {
                if (dialog instanceof BaseDialog2) {
                    ((BaseDialog2) dialog).release();
                }
                dialog.dismiss();
            }
        }
    }

    /**
     * Drops the reference without dismissing or advancing, so the next showDialog call takes a new
     * entry even if the old dialog is still on screen.
     */
    public final void clearCurrent() {
        currentDialog = null;
    }

    public final DismissCallback getDismissCallback() {
        return dismissCallback;
    }

    public final void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    /**
     * Only the bit with value 2 in mask is checked. When it is set, the listener becomes null; for
     * example, mask 2 with any listener passes null on.
     */
    public static void showDialog$default(DialogManager manager, Dialog dialog, DialogInterface.OnDismissListener listener, int mask, Object marker) {
        if ((mask & 2) != 0) {
            listener = null;
        }

        manager.showDialog(dialog, listener);
    }

    /**
     * The manager argument is not read; both accessors work on the static field.
     */
    public static final PendingDialog getCurrentDialog(DialogManager manager) {
        return currentDialog;
    }

    public static final void setCurrentDialog(DialogManager manager, PendingDialog pendingDialog) {
        currentDialog = pendingDialog;
    }

    /**
     * A null target enqueues nothing and only tries to advance the queue.
     */
    public final void showDialog(Dialog target, DialogInterface.OnDismissListener listener) {
        if (target != null) {
            dialogQueue.offer(new PendingDialog(target, listener));
        }

        if (currentDialog == null) {
            currentDialog = dialogQueue.poll();
            if (currentDialog != null) {
                Dialog dialog = currentDialog.getDialog();
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }

                    // This replaces any listener set on the dialog itself. The caller's listener
                    // survives only inside PendingDialog, where DismissHandler runs it.
                    dialog.setOnDismissListener(DismissHandler.instance);
                    return;
                }
            }

            // Reached when there is no dialog to show. Clearing the callback after running it
            // means it fires at most once per registration.
            if (dismissCallback != null) {
                dismissCallback.onDismissed();
                dismissCallback = null;
            }
        }

    }

    /**
     * 队列中的对话框都已关闭时的回调
     */
    public interface DismissCallback {
        void onDismissed();
    }
}
