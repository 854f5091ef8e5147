/*
 * Base frame layout for a splash ad. Subclasses supply the layout, the child views and the ad
 * container, and bindAd connects an ad response to them. When the response asks for a skip option,
 * a COUNT_TIME countdown updates the skip label on each tick and reports dismissal when it ends.
 * Window focus pauses and resumes the countdown. The countdown callbacks, dismissSplash and the
 * touch and focus overrides all share the interceptTouch and countDownDone flags.
 */
package com.jalnoren.plugin.thirdadshower.splash

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.utils.CountTimeHelp
import com.jalnoren.utils.OpenScreenUtil
import com.jalnoren.utils.UIUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * 封装一些和开屏页相关的通用的逻辑
 */
abstract class BaseSplashView @JvmOverloads constructor(
        private val mContext: Context,
        private val mAttrs: AttributeSet? = null,
        private val mDefStyleAttr: Int = 0) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {

    companion object {
        /**
         * 倒计时时间为5秒
         */
        const val COUNT_TIME = 5000L
    }

    /**
     * 由 getLayoutId() 加载的根布局
     */
    val splashRootView: ViewGroup = View.inflate(mContext, getLayoutId(), this) as ViewGroup
    /**
     * Subclasses assign this in initSplashViews; it is both the skip button and the countdown
     * label, so leaving it null disables both.
     */
    var timeTv: TextView? = null
    /**
     * 倒计时帮助类
     */
    var countTimeHelp: CountTimeHelp? = null
    /**
     * 倒计时到0或关闭开屏页时置为假，之后由父容器拦截触摸事件
     */
    private var interceptTouch = true
    /**
     * 跳过或倒计时结束后置为真，之后获得焦点不再开始倒计时
     */
    private var countDownDone = false

    /**
     * Both are set by bindAd and stay null until it runs.
     */
    var bbADListener: BBADSplashListener? = null
    var bbADResponse: BBADResponse? = null

    /**
     * Container whose children are all removed when the view detaches.
     */
    abstract fun getExploreRootView(): ViewGroup?

    abstract fun getLayoutId(): Int

    /**
     * 后续子视图的一系列 init（）方法都放这
     */
    abstract fun initSplashViews()

    /**
     * A tap closes the splash and then reports pass followed by dismiss, in that order.
     */
    private fun setupSkipButton() {
        timeTv?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismissSplash()
                    bbADListener?.onADPass()
                    bbADListener?.onADDismiss()
                }
            })
            OpenScreenUtil.adapterSkit(it)
        }
    }

    /**
     * 开始一个倒计时, 时长为[COUNT_TIME]
     */
    private fun startCountDown() {
        //如果 countTimeHelp 为空的话就创建一个
        if (countTimeHelp == null) {
            // Created lazily; dismissSplash nulls it, so any later start builds a fresh helper.
            countTimeHelp = CountTimeHelp.newCountDownHelp(COUNT_TIME)
            //设置倒计时器的监听，以实现其中的方法
            countTimeHelp?.setOnCountListener(object : CountTimeHelp.OnCountListener {
                override fun onCount(millisUntilFinished: Long, needTime: Long, periodsLength: Long, periodst: Float) {
                    UIUtil.postTaskSafely {
                        //COUNT_TIME == millisUntilFinished 第一次进入开屏页,如果倒计时第一秒发现COUNT_TIME == millisUntilFinished
                        //那么就是第一次
                        if (millisUntilFinished == COUNT_TIME) {
                            //可以显示跳过
                            timeTv?.visibility = View.VISIBLE
                        }
                        // The label shows periodst minus one, so periodst 3.0 shows "2跳过". Values
                        // below 1.0 leave the text unchanged.
                        val i: Int = periodst.toInt() - 1
                        if (i < 0) {
                            //只显示到0
                        } else {
                            // Once interceptTouch is false, onInterceptTouchEvent returns true and
                            // the parent takes all touches.
                            if (i == 0) {//到0时把 interceptTouch 置为假
                                interceptTouch = false
                            }
                            timeTv?.text = "${i}跳过"
                        }
                    }
                }

                // Marking the countdown done stops a later focus gain from restarting it.
                override fun onFinish() {
                    UIUtil.postTaskSafely {
                        //当倒计时结束的时候，应该直接显示开屏广告结束
                        countDownDone = true
                        bbADListener?.onADDismiss()
                    }
                }
            })
        }
        // Also runs for an existing helper, which resumes the countdown after onWindowFocusChanged
        // stopped it.
        countTimeHelp?.start()
    }

    /**
     * 关闭开屏页
     */
    open fun dismissSplash() {
        //把拦截点击关闭了才行
        interceptTouch = false
        // Keeps onWindowFocusChanged from restarting a countdown that was dismissed.
        countDownDone = true
        countTimeHelp?.destory()
        countTimeHelp = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The countdown stops before the ad is destroyed, so later ticks find no live timer.
        dismissSplash()
        //销毁广告
        bbADResponse?.destroy()
        //移除所有的视图
        getExploreRootView()?.removeAllViews()
    }


    /**
     * interceptTouch 为真时不拦截，事件交给子 view；为假时由父容器拦截
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // This returns the inverse of the flag, so children get touches only while it is true.
        return !interceptTouch
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        //需要跳过时，获得焦点开始倒计时，失去焦点暂停倒计时
        if (bbADResponse?.needPass!!) {
            if (hasWindowFocus) {
                if (!countDownDone) {
                    startCountDown()
                }
            } else {
                countTimeHelp?.stop()
            }
        }
    }

    fun bindAd(bbADResponse: BBADResponse) {
        this.bbADResponse = bbADResponse
        // The cast throws if the response carries a listener of another type.
        this.bbADListener = bbADResponse.bbADListener as BBADSplashListener
        bbADListener?.onADCreate()
        // Runs before setupSkipButton so that subclasses have already assigned timeTv.
        initSplashViews()
        if (bbADResponse.needPass) {
            setupSkipButton()
            timeTv?.visibility = View.VISIBLE
            startCountDown()
        } else {
            //不需要跳过时隐藏跳过和时间
            timeTv?.visibility = View.GONE
        }
    }

    private val viewCache = hashMapOf<Int, View>()
    open fun findViewCached(id: Int): View? {
        // Only the first lookup for each id calls findViewById; later calls return the stored
        // view.
        return viewCache.getOrPut(id){findViewById(id)}
    }

    /**
     * Call this after child views are replaced, or findViewCached keeps returning the old views.
     */
    open fun clearViewCache(){
        viewCache.clear()
    }
}
