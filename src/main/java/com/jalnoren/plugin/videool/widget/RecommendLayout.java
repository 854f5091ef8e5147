/*
 * Overlay that shows a recommended app's icon and tag image over the video and can make the icon
 * pulse. At inflation, the container's left margin is adjusted using the screen notch size.
 * startPulse creates a PulseTask on demand, which plays a short scale animation on the icon at
 * once and then every 10 seconds. stopPulse halts it, and release also discards it so the next
 * startPulse builds a fresh one.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;

/**
 * 功能：推荐布局
 */
public class RecommendLayout extends RelativeLayout {

    private RelativeLayout container;
    private ImageView background;
    private ImageView appIcon;
    private ImageView appTag;
    private PulseTask pulseTask;

    public RecommendLayout(Context context) {
        super(context);
        initViews();
    }

    public RecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recommend, this, true);
        container = (RelativeLayout) findViewById(R.id.rel_video_recommend);
        background = (ImageView) findViewById(R.id.iv_recommend_bg);
        appIcon = (ImageView) findViewById(R.id.iv_video_recommend_app);
        appTag = (ImageView) findViewById(R.id.iv_video_recommend_app_tag);
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        // Combines the layout's left margin with the notch size reported for this context.
        int offset = params.leftMargin + NotchScreenUtil.getNotchSize(getContext());
        params.setMargins(offset > 0 ? 0 : offset, params.topMargin, params.rightMargin, params.bottomMargin);
        container.setLayoutParams(params);
    }

    /**
     * 加载视频中推荐的App图标
     */
    public void showAppIcon(String iconFilePath) {
        ImageLoaderManager.getInstance().loadImage(appIcon, "file://" + iconFilePath);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * 加载视频中推荐的App标签图片
     */
    public void setTagImage(int drawableId) {
        // Zero is ignored, leaving whatever tag image was set before.
        if (drawableId != 0) {
            appTag.setImageResource(drawableId);
        }
    }

    public void setRecommendClick(View.OnClickListener onClickListener) {
        if (appIcon != null) {
            appIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * 心跳，定时放大缩小
     */
    private class PulseTask extends Handler implements Runnable {
        /**
         * Built on the first start and reused by every later beat of this task.
         */
        ScaleAnimation pulseAnimation;

        public void start() {
            // Clears any queued beat so restarting never runs two cycles at once.
            stop();
            if (pulseAnimation == null) {
                // Grows to 105% around a pivot at the icon's horizontal centre and bottom edge;
                // 100 ms with two repeats plays it three times per beat.
                pulseAnimation = new ScaleAnimation(1, 1.05f, 1, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                pulseAnimation.setDuration(100);
                pulseAnimation.setRepeatCount(2);
            }
            post(this);
        }

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Posts the next beat before animating, keeping a 10 s cycle until stop clears the
            // queue.
            postDelayed(this, 10 * 1000);
            if (appIcon != null) {
                appIcon.startAnimation(pulseAnimation);
            }
        }
    }

    public void startPulse() {
        if (pulseTask == null) {
            pulseTask = new PulseTask();
        }
        pulseTask.start();
    }

    public void release() {
        stopPulse();
        pulseTask = null;
    }

    public void stopPulse() {
        if (pulseTask != null) {
            pulseTask.stop();
        }
    }
}
