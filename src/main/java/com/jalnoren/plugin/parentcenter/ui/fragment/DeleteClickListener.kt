/*
 * Handles taps on the download manager's clean button by opening a confirmation dialog for the
 * checked sub-packages. Confirming starts the deletion on the fragment, and cancelling goes to the
 * shared cancel handler.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.view.View
import android.view.ViewGroup
import com.jalnoren.plugin.parentcenter.analytics.AnalysisEvents
import com.jalnoren.plugin.parentcenter.dialog.DeleteConfirmDialog
import com.jalnoren.plugin.parentcenter.input.ParentCenterUtil
import com.jalnoren.plugin.parentcenter.mail.ActionTracker

/**
 * 下载管理内删除按钮的点击事件。
 */
class DeleteClickListener(private val group: ViewGroup,private val fragment: DownloadManagerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The tap is recorded before the fast-click check, so rejected rapid repeats are still
        // counted.
        ActionTracker.trackClick("clean")
        if (ParentCenterUtil.isFastClick()) {
            return
        }
        // The fragment's totals are kept current by its adapter callback, and with nothing checked
        // the tap shows no dialog.
        if (fragment.checkedNum > 0) {
            val dialog = DeleteConfirmDialog(group.context, fragment.checkedNum.toString(), fragment.checkedSizeText)
            dialog.setOnConfirmClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The deletion starts before the events are logged, and the count logged is
                    // read again when confirm is tapped.
                    fragment.deleteSonPackageFile()
                    ActionTracker.trackDialogClick("confirm")
                    AnalysisEvents.logEventPair("子包", "确定")
                    AnalysisEvents.logEventWithValue("子包", fragment.checkedNum.toString())
                }
            })
            dialog.setOnCancelClickListener(CancelClickListener)
            dialog.show()
            ActionTracker.trackDialogShow()
            AnalysisEvents.logEventSimple("子包")
        }
    }
}
