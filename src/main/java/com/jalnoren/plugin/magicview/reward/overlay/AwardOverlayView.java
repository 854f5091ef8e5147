package com.jalnoren.plugin.magicview.reward.overlay;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;
import com.jalnoren.plugin.magicview.common.AwardBaseView;
import com.jalnoren.umeng.UmengAnalytics;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.File;
import java.io.FileInputStream;

/**
 * 领取激励后的效果的View
 */
public class AwardOverlayView extends AwardBaseView {
    /**
     * 领取后的动画时长
     * Animation duration after receiving the award.
     * 领取后的动画时长。
     */
    private static final int ANIMATION_DURATION = 1000;

    protected AwardBean currentAward;
    /**
     * true while showing or fading out. getDisplayDuration clears it to let hide() run, and the
     * animation end listener clears it again when done.
     */
    boolean hidden = false;

    /**
     * 构造函数，初始化View。
     * Constructor, initializes the view.
     */
    public AwardOverlayView(View view) {
        super(view);
    }

    /**
     * 设置视图。
     * Sets up the views.
     */
    private void setupViews() {
        // 调整目标视图的布局参数
        // Adjust layout parameters of the target view.
        LayoutUtil.adapterView4RL(awardLayout, 480, 480);
        // 0xCC alpha black; fadeOutViews animates this alpha from 0xCC to 0.
        backgroundView.setBackgroundColor(Color.parseColor("#cc000000"));
        frameType = AwardBaseView.awardFrameType;
        // 设置视图可见
        // Set the view to be visible.
        outerFrame.setVisibility(View.VISIBLE);
        innerFrame.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        effectView.setVisibility(View.VISIBLE);
        secondEffectView.setVisibility(View.VISIBLE);
    }

    /**
     * 奖励视图缩小并飞向领奖入口视图的位置
     * Shrinks the award view and moves it to the award entry view.
     */
    private void playFlyToTargetAnimation() {
        // 如果当前没有领取奖励的视图，则直接返回
        // If there is no view for receiving awards, end at once as the fly animation would.
        if (CampaignAwardManager.getInstance().getView() == null) {
            new AwardAnimationEndListener(this).onAnimationEnd(null);
            return;
        }
        int[] initPos = new int[2];
        CampaignAwardManager.getInstance().getView().getLocationInWindow(initPos);
        // 获取领取奖励视图的中心位置
        // Get the center position of the view for receiving the award.
        initPos[0] += CampaignAwardManager.getInstance().getView().getWidth() / 2;
        initPos[1] += CampaignAwardManager.getInstance().getView().getHeight() / 2;
        int[] targetPos = new int[2];
        awardLayout.getLocationInWindow(targetPos);
        // 获取目标视图的中心位置
        // Get the center position of the target view.
        targetPos[0] += awardLayout.getWidth() / 2;
        targetPos[1] += awardLayout.getHeight() / 2;

        AnimationSet set = new AnimationSet(true);

        // 创建缩放动画，使视图从原始大小缩小到0
        // Create a scaling animation to scale the view from its original size to 0.
        ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(ANIMATION_DURATION);
        scale.setFillAfter(true);
        set.addAnimation(scale);
        //移动到领奖入口视图的位置
        TranslateAnimation translate = new TranslateAnimation(0, initPos[0] - targetPos[0], 0, initPos[1] - targetPos[1]);
        translate.setDuration(ANIMATION_DURATION);
        translate.setFillAfter(true);
        set.addAnimation(translate);
        //动画结束监听
        set.setAnimationListener(new AwardAnimationEndListener(this));
        //播放动画
        awardLayout.startAnimation(set);
    }

    /**
     * frame消失
     * Fades out the views.
     */
    private void fadeOutViews() {
        //设置透明的动画
        final AlphaAnimation alpha = new AlphaAnimation(1.f, 0.f);
        alpha.setDuration(ANIMATION_DURATION);
        alpha.setFillAfter(true);
        outerFrame.startAnimation(alpha);
        innerFrame.startAnimation(alpha);
        //设置颜色 204 --> 0
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0xCC, 0x0);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int intValue = (int) animation.getAnimatedValue();
                String hexString = Integer.toHexString(intValue);
                String hexColor = hexString + "000000";
                // Values below 0x10 give one hex digit, e.g. 0xA → "a000000" (7 chars), so a
                // leading zero restores the 8-digit ARGB form.
                if (hexColor.length() < 8) {
                    hexColor = "0" + hexColor;
                }
                backgroundView.setBackgroundColor(Color.parseColor("#" + hexColor));
            }
        });
    }

    void superHide() {
        super.hide();
    }

    public void show() {
        // A shared static flag stops a second award overlay from opening over one already showing.
        if (AwardBaseView.isShowing) return;
        // 获取可显示的奖励信息
        currentAward = CampaignAwardManager.getInstance().getCurrentAward();
        // 如果没有可领取的奖励或者奖励图片路径为空，则隐藏视图
        // If there is no reward to be claimed or the path of the reward image is empty, the view is hidden.
        if (currentAward == null || TextUtils.isEmpty(currentAward.localImgPath)) {
            super.hide();
            return;
        }
        // 初始化视图
        // Initialize the UI.
        setupViews();
        backgroundView.setVisibility(View.VISIBLE);
        // 设置点击事件，防止点击穿透
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 领取按钮不做任何动作
        claimButton.setOnClickListener(null);
        // The shown flags are set before the file check. If the file is missing, super.hide() is
        // trusted to reset them.
        AwardBaseView.isShowing = true;
        // Blocks hide() until getDisplayDuration has been called, so a background tap cannot cut
        // the show animation short.
        hidden = true;
        File file = new File(currentAward.localImgPath);
        if (!file.exists()) {
            // 文件不存在，隐藏视图
            super.hide();
            return;
        }
        // 隐藏默认图标，显示奖励图片
        // Hide the default icon and show the award image.
        defaultIconView.setVisibility(View.INVISIBLE);
        Bitmap bitmap;
        try {
            FileInputStream inputStream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(inputStream);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            awardImageView.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        playShowAnimation();
        // 通知魔法保姆，切换场景到陪伴式
        MainViewActivatingManager.intoOtherScene("陪伴式页面");
        //领奖操作
        CampaignAwardManager.getInstance().receiveAward();

        // 上报活动激励事件
        String eventID = "93e4c6244b0744f48ff9f8aafae45e60";
        // Reads currentAward from this view's own copy. receiveAward later clears the manager's
        // copy, but this reference stays valid.
        UmengAnalytics.get().sendEventWithMap(eventID, "hd", currentAward.campaignCode);
        AiolosAnalytics.get().recordEvent(eventID, "hd", currentAward.campaignCode);
    }

    @Override
    public int getDisplayDuration() {
        // Re-enables hide() once the display timer starts; the overlay stays up for 3000 ms.
        hidden = false;
        return 3000;
    }

    /**
     * 隐藏奖励视图并执行动画。
     * Hides the reward view and performs animations.
     */
    @Override
    public void hide() {
        // Guards against running the fade and fly animations twice while one is in progress.
        if (hidden) return;
        hidden = true;
        effectView.clearAnimation();
        secondEffectView.clearAnimation();
        hintView.setVisibility(View.GONE);
        effectView.setVisibility(View.GONE);
        secondEffectView.setVisibility(View.GONE);
        fadeOutViews();
        //奖励视图飞向领奖入口视图
        playFlyToTargetAnimation();
    }

    /**
     * 点击背景时隐藏奖励视图
     * Hides the reward view when the background is clicked.
     */
    @Override
    public void setupClickListener() {
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

}
