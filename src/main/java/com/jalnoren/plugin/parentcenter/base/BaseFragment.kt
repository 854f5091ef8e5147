/*
 * The fragment keeps a single FrameLayout for its whole life and hands it back each time its view
 * is created. A subclass fills that frame through setContentView, then calls initializationData so
 * the presenter exists before its views are set up. The presenter's requests are dropped in
 * onDestroy.
 */
package com.jalnoren.plugin.parentcenter.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.ui.view.BaseView

/**
 * 家长中心分页的基类：setContentView 把布局放进 holderFrame（分页的视图），initializationData 建好
 * presenter 再 initViews；loadFragment 把子分页放进布局里的 fl_child_content
 */
abstract class BaseFragment<V : BaseView, P : BasePresenter2<V>> : Fragment() {

    private var frame: FrameLayout? = null
    private var mPresenter: P? = null

    val holderFrame: FrameLayout
        get() {
            // Created on first use with requireContext, so the fragment must already be attached.
            if (frame == null) {
                frame = FrameLayout(requireContext())
            }
            return frame!!
        }

    @Suppress("UNCHECKED_CAST")
    val presenter: P
        get() = mPresenter as P

    fun setContentView(layoutId: Int) {
        holderFrame.removeAllViews()
        LayoutInflater.from(requireContext()).inflate(layoutId, holderFrame, true)
    }

    /**
     * The same frame is returned on every view creation, so it is first removed from any old
     * parent, because a view that still has a parent cannot be added again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (frame?.parent as? ViewGroup)?.removeView(frame)
        return holderFrame
    }

    @Suppress("UNCHECKED_CAST")
    fun initializationData() {
        mPresenter = initPresenter()
        // The fragment itself must implement V. It becomes the presenter's view before initViews
        // runs, so initViews can use the presenter.
        mPresenter?.mView = this as V
        initViews()
    }

    fun loadFragment(fragment: BaseFragment<*, *>?) {
        if (fragment == null) return
        childFragmentManager.beginTransaction().replace(R.id.fl_child_content, fragment).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        mPresenter?.detach()
        super.onDestroy()
    }

    abstract fun initViews()

    abstract fun initPresenter(): P?
}
