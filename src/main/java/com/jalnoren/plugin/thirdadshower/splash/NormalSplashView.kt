/*
 * Supplies the splash layout to BaseSplashView. In initSplashViews it binds the ad container and
 * the countdown text from the inflated root, then hands the container to bbADResponse.onExplore;
 * getExploreRootView returns null until that binding has run.
 */
package com.jalnoren.plugin.thirdadshower.splash

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jalnoren.plugin.thirdadshower.R

/**
 * 描述：普通开屏视图
 *
 * @constructor 创建普通开屏
 */
class NormalSplashView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0,
) : BaseSplashView(mContext, mAttrs, mDefStyleAttr) {

    /**
     * 广告容器
     */
    private var adContainer: RelativeLayout? = null

    /**
     * 返回布局 ID
     */
    override fun getLayoutId(): Int = R.layout.thirdadshower_normal_splash

    /**
     * 返回广告容器
     */
    override fun getExploreRootView(): ViewGroup? = adContainer

    /**
     * 初始化开屏所需的视图
     */
    override fun initSplashViews() {
        // The container must be bound here first, because the getExploreRootView call below reads
        // adContainer and skips onExplore while it is still null.
        splashRootView.run {
            //广告容器
            adContainer = findViewById(R.id.rl_ad)
            //文字倒计时
            timeTv = findViewById(R.id.tv_timer)
        }

        //广告容器
        getExploreRootView()?.let {
            bbADResponse?.onExplore(it, arrayListOf(it))
        }
    }

}
