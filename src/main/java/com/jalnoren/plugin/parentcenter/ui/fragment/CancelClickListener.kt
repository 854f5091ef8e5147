/*
 * Shared handler for the delete dialog's cancel button; it only records the cancel with both
 * trackers and does nothing else.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.view.View
import com.jalnoren.plugin.parentcenter.analytics.AnalysisEvents
import com.jalnoren.plugin.parentcenter.mail.ActionTracker

object CancelClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        ActionTracker.trackDialogClick("cancel")
        AnalysisEvents.logEventPair("子包", "取消")
    }
}
