/*
 * Keeps the tips list shown to users. getTips lazily fills the cache with built-in defaults.
 * fetchTips asks the server in the background and lets TipsResponseObserver replace the cache with
 * server tips plus defaults.
 */
package com.jalnoren.plugin.rest.manager

import com.jalnoren.app.App
import com.jalnoren.plugin.rest.bean.TipsBean
import com.jalnoren.plugin.rest.api.ApiClient
import com.jalnoren.utils.UrlUtil
import io.reactivex.schedulers.Schedulers

object TipsManager {

    /**
     * Public so TipsResponseObserver can overwrite it; an empty list means nothing has been loaded
     * yet.
     */
    var cachedTips: List<TipsBean> = arrayListOf()

    fun getTips(): List<TipsBean> {
        if (cachedTips.isEmpty()) {
            cachedTips = buildDefaultTips()
        }
        return cachedTips
    }

    fun fetchTips() {
        ApiClient.get()
            .getTips(UrlUtil.getTipsUrl())
            .subscribeOn(Schedulers.io())
            .subscribe(TipsResponseObserver())
    }

    /**
     * 获取默认小贴士数据，网络请求失败时备用
     */
    fun getDefaultTips(): List<TipsBean> {
        return buildDefaultTips()
    }

    /**
     * Builds a new list on each call, holding two or three tips depending on the channel.
     */
    private fun buildDefaultTips(): List<TipsBean> {
        val tips: MutableList<TipsBean> = ArrayList()
        tips.add(TipsBean("1", "说出您的建议，这对小熊乐园很重要！", 4, 1))
        tips.add(TipsBean("3", "关注最新活动资讯，领福利赢好礼!", 3, 0))
        // 渠道 mc_006 不显示此条
        if (! "mc_006".equals(App.get().METADATA.getString("MARKET_CHANNELS_SORT"))) {
            tips.add(TipsBean("1", "时时掌握宝宝动态，解决你的早教烦恼！", 2, 0))
        }
        return tips
    }
}
