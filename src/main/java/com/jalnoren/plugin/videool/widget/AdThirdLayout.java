/*
 * Counts down on the main looper: a tick runs each second, takes 1000 ms off the 5000 remaining
 * unless paused, and reschedules itself until nothing remains; it then calls the finish listener
 * once. setOnAdFinishListener starts the countdown, attaching to a window restarts it while time
 * remains, and detaching stops it.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 视频前贴广告的容器：显示广告的 View，倒计时（暂停时停住）结束后广告播完
 */
public class AdThirdLayout extends FrameLayout {

    private static final long AD_MILLIS = 5000;

    public interface OnAdFinishListener {
        void onAdFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private OnAdFinishListener finishListener;
    private long remaining = AD_MILLIS;
    private boolean paused;

    public AdThirdLayout(Context context) {
        super(context);
    }

    public void setAdView(View adView) {
        // A view can have only one parent, so the ad view is removed from its old parent before it
        // is added here.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnAdFinishListener(OnAdFinishListener listener) {
        finishListener = listener;
        // Pending ticks are removed so that only one chain runs; the first tick comes one second
        // later.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void setPause(boolean pause) {
        paused = pause;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when a listener exists and time remains, so a finished ad is not counted
        // again.
        if (finishListener != null && remaining > 0) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void tick() {
        if (!paused) {
            // Unpaused, five ticks take 5000 down to 4000, 3000, 2000, 1000 and 0, and the fifth
            // calls the listener; paused ticks keep rescheduling without counting down.
            remaining -= 1000;
        }
        if (remaining > 0) {
            handler.postDelayed(tick, 1000);
        } else if (finishListener != null) {
            finishListener.onAdFinish();
        }
    }
}
