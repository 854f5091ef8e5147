/*
 * Closes the task's fragment progress dialog and clears the reference, so the next deletion builds
 * a new one.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

/**
 * 关闭进度条。
 */
class DismissProgressRunnable(private val task: DeleteSonPackageTask) : Runnable {
    override fun run() {
        task.fragment.progressDialog?.dismiss()
        task.fragment.progressDialog = null
    }
}
