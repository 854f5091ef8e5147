/*
 * Base of one advertiser's banner loader. Subclasses load, release and supply the banner, and
 * report through the listener set with setListener.
 */
package com.jalnoren.plugin.bannermanager.callback

import com.jalnoren.listeners.BBAdListener

/**
 * 一个广告商的 Banner 加载器：load() 加载，结果告诉 listener；加载好的广告由 getBanner() 给出，
 * 展示（notifyExposed）后交给 Banner 视图，加载器不再持有它
 */
abstract class BannerAdapter(val adInfo: AdvertiserItem) {

    private var listener: BBAdListener? = null

    val lifecycle: BannerLifecycle?
        get() = getBanner()

    init {
        // This runs while the base class is being constructed, before subclass initializers, so an
        // override cannot rely on its own class's fields.
        configureRequest()
    }

    abstract fun load()

    abstract fun release()

    abstract fun getBanner(): BannerLifecycle?

    /**
     * 请求前的广告商设置
     */
    protected abstract fun configureRequest()

    fun setListener(listener: BBAdListener?) {
        this.listener = listener
    }

    protected fun listener(): BBAdListener? = listener

    protected fun loadingOptions(): AdvertiserItem = adInfo

    fun notifyExposed() {
        release()
    }
}
