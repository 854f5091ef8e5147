/*
 * Wraps a loaded Baidu banner AdView as a BBADResponse: onExplore adds the banner to the given
 * root view, and destroy releases it.
 */
package com.jalnoren.plugin.bdad.banner.request

import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADResponse
import com.baidu.mobads.sdk.api.AdView

/**
 * banner广告数据
 */
class AdViewResponse(private val banner: AdView) : BBADResponse() {
    override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
        rootView.addView(banner)
    }

    override fun onThridHandleClick(view: View) {
    }

    override fun destroy() {
        banner?.destroy()
    }

}
