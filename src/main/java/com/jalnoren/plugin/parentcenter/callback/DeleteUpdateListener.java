/*
 * Callback with no arguments, fired after a clear-all action.
 */
package com.jalnoren.plugin.parentcenter.callback;

/**
 * Describe：一键清空时的回调
 */
public interface DeleteUpdateListener {
    void updateAkeyToDelete();
}
