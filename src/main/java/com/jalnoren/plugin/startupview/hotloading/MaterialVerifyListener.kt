/*
 * Parent-gate callback bound to one ad bean; success opens the store or recommended app for that
 * bean, and failure does nothing.
 */
package com.jalnoren.plugin.startupview.hotloading

import com.jalnoren.bean.ADMediaBean
import com.jalnoren.listeners.VerifyListener

/**
 * 功能描述：下载前家长验证的回调
 */
class MaterialVerifyListener(private val bean: ADMediaBean) : VerifyListener {

    override fun verifySuccessful() {
        StartupAdHelper.openMarketOrRecommend(bean)
    }

    override fun verifyFailure(isParentGate: Boolean) {
    }
}
