/*
 * Test helpers that open the console screen and push hand-built message or network log entries
 * straight into the lists from DebugSystemConfig, so console views can be tried without real
 * logging.
 */
package com.ralbetec.jalnoren.ds

import android.app.Activity
import android.content.Intent
import com.ralbetec.jalnoren.ds.data.MessageLog
import com.ralbetec.jalnoren.ds.data.NetWorkLog
import com.ralbetec.jalnoren.ds.ui.activity.ConsoleActivity

//用于测试的类
object DebugTest {

    fun testShowConsoleActivity(activity: Activity) {
        activity.startActivity(Intent(activity, ConsoleActivity::class.java))
    }

    fun testLog(subTags: List<String>, msg: Array<Any>) {
        val log = MessageLog().apply {
            // Every test entry gets type 1 and tag "tag", so getTags lists "tag" before the given
            // sub-tags.
            type = 1
            tag = "tag"
            this.subTags = subTags
            this.msgs = msg
        }
        DebugSystemConfig.getLogs().add(log)

    }

    fun testNetLog(netWorkLog: NetWorkLog) {
        DebugSystemConfig.getNetLogs().add(netWorkLog)
    }
}
