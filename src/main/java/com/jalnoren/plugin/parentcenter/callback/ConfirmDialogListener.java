/*
 * Pair of callbacks for a dialog's confirm and cancel choices.
 */
package com.jalnoren.plugin.parentcenter.callback;

/**
 * Describe：对话框确定取消时要做的事
 */
public interface ConfirmDialogListener {
    void confirm();
    void cancel();
}
