/*
 * Parent-gate callback that, on success, marks the gate as passed and opens the ad target; failure
 * is ignored.
 */
package com.jalnoren.plugin.startupview.hotloading

import com.jalnoren.listeners.VerifyListener

/**
 * 家长门验证
 */
class AdVerifyListener : VerifyListener {

    override fun verifyFailure(isParentGate: Boolean) {
    }

    override fun verifySuccessful() {
        StartupAdHelper.parentVerified = true
        StartupAdHelper.openAdTarget()
    }
}
