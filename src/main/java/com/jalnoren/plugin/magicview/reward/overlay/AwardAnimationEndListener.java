/*
 * Hides the award overlay once its closing animation ends. AwardOverlayView attaches it to the
 * fly-to-entry animation, and also calls it directly with a null animation when no entry view
 * exists, so onAnimationEnd must never use its argument.
 */
package com.jalnoren.plugin.magicview.reward.overlay;

import android.view.View;
import android.view.animation.Animation;

import com.jalnoren.plugin.magicview.common.AwardBaseView;

/**
 * AwardAnimationEndListener 是一个自定义的动画监听器，用于处理奖励动画结束后的逻辑
 *
 */
public class AwardAnimationEndListener extends AwardBaseView.BaseAnimationListener {

    final AwardOverlayView overlayView;

    /**
     * 构造函数，初始化AwardAnimationEndListener。
     */
    AwardAnimationEndListener(AwardOverlayView overlayView) {
        // BaseAnimationListener is an inner class of AwardBaseView, so it needs the overlay as its
        // enclosing instance.
        overlayView.super();
        this.overlayView = overlayView;
    }

    /**
     * 动画结束时调用的回调方法，用于清除动画并隐藏相关视图。
     *
     * @param animation 结束的动画对象
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 清除并隐藏outerFrame
        overlayView.outerFrame.clearAnimation();
        overlayView.outerFrame.invalidate();
        overlayView.outerFrame.setVisibility(View.GONE);
        // 清除并隐藏innerFrame
        overlayView.innerFrame.clearAnimation();
        overlayView.innerFrame.invalidate();
        overlayView.innerFrame.setVisibility(View.GONE);
        overlayView.superHide();
        // Resetting the flag lets a later hide() get past its early-return guard.
        overlayView.hidden = false;
    }

}
