/*
 * Same handling as BannerDislikeCallback, for the native template banner: any selected item
 * removes all banners via AdManagerPao.
 */
package com.jalnoren.plugin.toutiaoad.banner

import com.jalnoren.plugins.pao.AdManagerPao
import com.bytedance.sdk.openadsdk.TTAdDislike

class NativeBannerDislikeCallback internal constructor() : TTAdDislike.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String?, enforce: Boolean, ) { // 移除广告
        AdManagerPao.removeAllBanner()
    }

    override fun onCancel() {}
    override fun onShow() {}
}
