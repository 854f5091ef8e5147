/*
 * Base for the award overlay. The constructor finds every part of the award layout by id and hides
 * the root, and subclasses supply the display time and the click handling. playShowAnimation shows
 * the root and grows the award from its centre over 500 ms. When the growth ends it installs the
 * clicks and schedules hide after the subclass's duration; hide also clears the static isShowing
 * flag.
 */
package com.jalnoren.plugin.magicview.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.jalnoren.plugin.magicview.R;

/**
 * 首页上的奖励浮层（布局 magic_view_award）：背景、奖励框（内外两层）、奖励图、提示与光效；
 * 显示时奖励放大出现，停留 {@link #getDisplayDuration()} 毫秒后 {@link #hide()}
 */
public abstract class AwardBaseView {

    /**
     * 同一时间只显示一个奖励浮层
     */
    public static boolean isShowing;

    /**
     * 为 true 时点击陪伴角色不打开奖励
     */
    public static boolean awardDisabled;

    /**
     * 奖励框的样式
     */
    public static int awardFrameType;

    public final View rootView;
    public final View backgroundView;
    public final View awardLayout;
    public final View outerFrame;
    public final View innerFrame;
    public final View hintView;
    public final View effectView;
    public final View secondEffectView;
    public final View defaultIconView;
    public final View awardImageView;
    public final View claimButton;
    /**
     * Per-instance frame style, separate from the static awardFrameType; nothing in this class
     * reads either of them.
     */
    protected int frameType;

    public AwardBaseView(View view) {
        rootView = view;
        backgroundView = view.findViewById(R.id.magic_view_award_background);
        awardLayout = view.findViewById(R.id.magic_view_award_layout);
        outerFrame = view.findViewById(R.id.magic_view_award_outer_frame);
        innerFrame = view.findViewById(R.id.magic_view_award_inner_frame);
        hintView = view.findViewById(R.id.magic_view_award_hint);
        effectView = view.findViewById(R.id.magic_view_award_effect);
        secondEffectView = view.findViewById(R.id.magic_view_award_second_effect);
        defaultIconView = view.findViewById(R.id.magic_view_award_default_icon);
        awardImageView = view.findViewById(R.id.magic_view_award_image);
        claimButton = view.findViewById(R.id.magic_view_award_claim);
        // Hidden from the start, so the overlay stays off screen until playShowAnimation.
        rootView.setVisibility(View.GONE);
    }

    /**
     * 显示之后停留的毫秒数
     */
    public abstract int getDisplayDuration();

    /**
     * 出现动画结束后设置点击
     */
    public abstract void setupClickListener();

    /**
     * 奖励放大出现；结束后设置点击，停留 getDisplayDuration 毫秒后隐藏
     */
    protected void playShowAnimation() {
        rootView.setVisibility(View.VISIBLE);
        // Grows from zero to full size on both axes, pivoting on the centre (0.5 of its own width
        // and height).
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        scale.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clicks are set only after the animation, so taps during the 500 ms growth reach
                // no listener set here.
                setupClickListener();
                // Posted on the root view. For example, a duration of 3000 hides the overlay about
                // 3.5 s after the show began.
                rootView.postDelayed(AwardBaseView.this::hide, getDisplayDuration());
            }
        });
        // Only the award layout is animated; the background and the other parts appear at once
        // with the root.
        awardLayout.startAnimation(scale);
    }

    /**
     * No animation. A second call changes nothing, so a timer that fires after an earlier hide has
     * no further effect.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
        isShowing = false;
    }

    /**
     * Empty adapter, so the show animation overrides only onAnimationEnd.
     */
    public class BaseAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
