/*
 * Copies each animated Float value to the bottom bar's translationY, so the animator must run on
 * float values; an Int value would fail the cast.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.jalnoren.plugin.parentcenter.R

/**
 * 一键清理栏随动画上下移动
 */
class MoveDeleteUpdateListener(private val group: ViewGroup) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        group.findViewById<View>(R.id.rel_bttom).translationY = animation.animatedValue as Float
    }
}
