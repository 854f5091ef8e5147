/*
 * Runs off the main thread, deleting each checked package directory and then handing UI work back
 * through the fragment's handler.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import com.jalnoren.utils.BBFileUtil
import java.io.File

/**
 * 后台删除选中的子包（整个目录），删完关掉等待条、重新读取子包列表
 */
class DeleteSonPackageTask(val fragment: DownloadManagerFragment) : Runnable {
    override fun run() {
        // A null adapter or list deletes nothing, but the dialog is still dismissed and the list
        // reloaded.
        fragment.mAdapter?.sonPackages?.filter { it.isChecked }?.forEach {
            BBFileUtil.removeDirectory(File(it.path).absolutePath)
        }
        // Posts run in the order they are queued, so the dismiss runs before the delete-bar
        // update. The reload in between runs on this worker thread.
        fragment.handler.post(DismissProgressRunnable(this))
        fragment.presenter.initSonPackageData()
        fragment.handler.post { fragment.dmInterface.updateAkeyToDelete() }
    }
}
