/*
 * Callback with no arguments, run when something is closed.
 */
package com.jalnoren.plugin.parentcenter.callback;

public interface CloseListener {
    void onClose();
}
