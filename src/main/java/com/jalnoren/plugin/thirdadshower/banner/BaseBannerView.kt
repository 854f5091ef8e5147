/*
 * Provides the shared base for third-party banner views. The constructor inflates the subclass
 * layout into this view. bindResponse then stores the response and its listener and lets the
 * subclass build and fill the content. It adds click forwarding when requested and registers
 * exposure last. Detaching from the window destroys the bound response, and a lazy id-to-view
 * cache serves subclass lookups.
 */
package com.jalnoren.plugin.thirdadshower.banner

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADResponse
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * 功能：三方广告Banner基础View
 */
abstract class BaseBannerView : AutoFrameLayout {
    private val context: Context
    private val attrs: AttributeSet?
    private val defStyleAttr: Int
    open var iconMaxWidth: Int = 156 //icon的宽度
    open var iconMaxHeight: Int = 117 //icon的高度
    private var viewCache: HashMap<Int, View?>? = null

    private var bannerListener: BBADBannerListener? = null
    var bbADResponse: BBADResponse? = null
    fun getBbADListener(): BBADBannerListener? {
        return bannerListener
    }

    fun setBbADListener(listener: BBADBannerListener?) {
        this.bannerListener = listener
    }


    //root内容布局
    private val rootView: ViewGroup
    fun getRootViewGroup(): ViewGroup {
        return rootView
    }


    /**
     * Read inside the base constructor, before subclass property initializers run, so an override
     * should return its id from a getter rather than from a subclass field.
     */
    abstract val layoutId: Int

    /**
     * 创建广告内容布局
     *
     * @return 广告内容布局
     */
    abstract fun createContentView(isNoImageAd: Boolean): View

    /**
     * 绑定标准广告
     */
    abstract fun bindStandardView()

    /**
     * 绑定原生广告
     */
    abstract fun bindNativeView()

    /**
     * 获取曝光上报使用的容器
     *
     * @return 曝光容器
     */
    abstract fun getExploreContainer(isNoImageAd: Boolean): ViewGroup


    constructor(mContext: Context) : this(mContext, null)
    constructor(mContext: Context, attrs: AttributeSet?) : this(mContext, attrs, 0)
    constructor(mContext: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        mContext,
        attrs,
        defStyleAttr
    ) {
        this.context = mContext
        this.attrs = attrs
        this.defStyleAttr = defStyleAttr
        // With a non-null root, inflate attaches the layout to this view and returns that root, so
        // rootView is this view itself.
        val inflate = View.inflate(context, layoutId, this)
        rootView = inflate as ViewGroup
    }

    /**
     * 绑定广告
     *
     * @param bbADResponse 广告Bean
     */
    fun bindResponse(bbADResponse: BBADResponse) {
        this.bbADResponse = bbADResponse
        // The response's listener must be a BBADBannerListener, or this cast throws.
        bannerListener = bbADResponse.bbADListener as BBADBannerListener
        bannerListener?.onADCreate()
        // 广告形式为"5"时按原生广告绑定，其余按标准广告绑定
        val noImageAd = bbADResponse.adFormat != "5"
        // The content view is created before the standard or native binder runs so the binder can
        // fill it.
        val contentView = createContentView(noImageAd)
        if (noImageAd) {
            bindStandardView()
        } else {
            bindNativeView()
        }
        if (bbADResponse.isNeedRealizeClickByBB) {
            val listener = ClickListener(bbADResponse, contentView)
            contentView.setOnClickListener(listener)
        }
        bbADResponse.onExplore(getExploreContainer(noImageAd), mutableListOf(contentView))
    }

    public override fun onDetachedFromWindow() {
        // Releases the bound response when the view leaves the window; does nothing if
        // bindResponse was never called.
        bbADResponse?.destroy()
        super.onDetachedFromWindow()
    }


    class ClickListener(private val response: BBADResponse?, private val view: View) :
        OnClickListener {
        override fun onClick(v: View) {
            response?.onThridHandleClick(view)
        }
    }

    /**
     * 调整iconWidth
     *
     * @param icon view
     * @param resource bitmap
     */
    fun adjustImageWidth(icon: ImageView?, resource: Bitmap) {
        // Keeps the bitmap aspect ratio at the unit-scaled icon height. For a 400×300 bitmap and
        // unit height H, the width becomes 400/300×H, about 1.33H, truncated by toInt.
        if (icon != null) {
            val height = LayoutUtil.getUnitSize(
                iconMaxHeight
            )
            val width1 = (resource.width * 1.0f / resource.height * height)
            val lp = icon.layoutParams
            lp.width = width1.toInt()
        }
    }

    open fun clearViewCache() {
        if (null != viewCache) {
            viewCache!!.clear()
        }
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T : View?> findCachedView(id: Int): T {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        // A null entry counts as a miss, so ids not found are looked up again on every call. T
        // must match the real view type, or the unchecked cast fails where the result is used.
        var result = viewCache!![id]
        if (null == result) {
            result = findViewById<View>(id)
            viewCache!![id] = result
        }
        return result as T
    }


}
