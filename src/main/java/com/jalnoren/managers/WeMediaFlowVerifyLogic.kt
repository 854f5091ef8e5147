/*
 * The flag lives only in memory. After flowVerifySucceed, isShowFlowVerify returns false until the
 * process ends.
 */
package com.jalnoren.managers

/**
 * The parental check before a download over mobile data: asked once per run, until it passes.
 */
object WeMediaFlowVerifyLogic {

    private var flowVerified = false

    fun isShowFlowVerify(): Boolean = !flowVerified

    fun flowVerifySucceed() {
        flowVerified = true
    }
}
