/*
 * Handles the dislike popup: any chosen item, whatever its position or text, removes all banners
 * through AdManagerPao; cancel and show do nothing.
 */
package com.jalnoren.plugin.toutiaoad.banner

import com.jalnoren.plugins.pao.AdManagerPao
import com.bytedance.sdk.openadsdk.TTAdDislike

class BannerDislikeCallback internal constructor() : TTAdDislike.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        // 移除广告
        AdManagerPao.removeAllBanner()
    }

    override fun onCancel() {}
    override fun onShow() {}
}
