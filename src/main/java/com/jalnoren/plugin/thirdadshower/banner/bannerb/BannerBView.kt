/*
 * Hosts two banner subviews, bannerB2 and bannerB1, inflated from one layout, and binds each to
 * its own response or hides it when that response is null. findCachedView stores findViewById
 * results in a lazily created map, so repeated binds reuse the same view references.
 * clearViewCache empties the map so that later lookups query the hierarchy again.
 */
package com.jalnoren.plugin.thirdadshower.banner.bannerb

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.jalnoren.ad.BBADResponse
import com.jalnoren.plugin.thirdadshower.R
import com.superdo.magina.autolayout.widget.AutoFrameLayout

import java.util.HashMap

class BannerBView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) :
    AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {

    /**
     * With this as the root, inflate attaches the layout's views to this frame during construction
     * and returns the root, so rootView is this view itself.
     */
    private val rootView = View.inflate(mContext, R.layout.thirdadshower_bannerb, this) as ViewGroup

    /**
     * 分别绑定两个横幅视图，对应的广告为空时隐藏该视图
     *
     * @param bbADResponse               bannerB2 展示的广告
     * @param subBBADResponse            bannerB1 展示的广告
     */
    fun bindResponses(bbADResponse: BBADResponse?, subBBADResponse: BBADResponse?) {
        // A null primary response only hides bannerB2; the content it was last bound to is not
        // cleared.
        when {
            bbADResponse == null -> {
                (findCachedView(R.id.bannerB2) as BannerB2View).visibility = View.GONE
            }
            else -> {
                (findCachedView(R.id.bannerB2) as BannerB2View).visibility =
                    View.VISIBLE
                (findCachedView(R.id.bannerB2) as BannerB2View).bindResponse(bbADResponse)
            }
        }
        // bannerB1 is handled on its own, so either, both or neither subview may be shown.
        when (subBBADResponse) {
            null -> {
                (findCachedView(R.id.bannerB1) as BannerB1View).visibility =
                    View.GONE
            }
            else -> {
                (findCachedView(R.id.bannerB1) as BannerB1View).visibility =
                    View.VISIBLE
                (findCachedView(R.id.bannerB1) as BannerB1View).bindResponse(subBBADResponse)
            }
        }
    }

    /**
     * Stays null until the first lookup creates it.
     */
    private var viewCache: HashMap<Int, View>? = null

    fun findCachedView(resourceId: Int): View {
        val viewCache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        // Each id is looked up once; later calls return the stored view until clearViewCache is
        // called, even if the hierarchy has changed.
        return viewCache[resourceId] ?: findViewById<View>(resourceId).also {
            viewCache[resourceId] = it
        }
    }

    /**
     * The map is emptied but kept, so the next findCachedView call repopulates it from the current
     * hierarchy.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

}
