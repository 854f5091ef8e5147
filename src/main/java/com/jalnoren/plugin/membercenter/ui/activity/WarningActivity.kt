/*
 * Shows a no-network screen with back and retry actions. The refresh callback is passed through a
 * static companion field, because Intent extras cannot carry a lambda. A retry tap does nothing
 * while the device is offline. Once connectivity is back, the tap closes this screen and then runs
 * the stored callback.
 */
package com.jalnoren.plugin.membercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jalnoren.plugin.membercenter.R
import com.jalnoren.plugin.membercenter.ui.widget.MemberErrorLayout
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.baseservice.template.BaseActivity

class WarningActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.member_activity_warning)
        findViewById<MemberErrorLayout>(R.id.layError).showNoNetwork()
        findViewById<MemberErrorLayout>(R.id.layError).setBackListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<MemberErrorLayout>(R.id.layError).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // While still offline the tap is ignored, so the screen stays until the network
                // returns or back is used.
                if (NetUtil.isNetActive()) {
                    finish()
                    retryAction?.invoke()
                }
            }

        })

    }

    companion object {
        /**
         * Shared by every instance, so each launch overwrites it and only the latest refresh runs.
         */
        var retryAction: (() -> Unit)? = null

        @JvmStatic
        fun launch(activity: Activity, funRefresh: () -> Unit) {
            retryAction = funRefresh
            val intent = Intent(activity, WarningActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
