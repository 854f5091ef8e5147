/*
 * Bottom playback control bar: inflates a play button, a BBSeekBar and a time label, and forwards
 * seek bar changes to a PlaybackListener set by setCallback. setTimes must be called first,
 * because it creates the inner ProgressUpdater that reset and showPlaying rely on. Until then,
 * reset does nothing and showPlaying only swaps the icon. Once started, the updater polls the
 * listener every 200 ms and redraws the bar and the "position / total" text until reset or
 * detachment stops it.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.TimeUtil;

import java.text.SimpleDateFormat;

/**
 * 功能：底部进度条布局,自定义 {@link BBSeekBar}
 */
public class ControlBarLayout extends RelativeLayout {

    private ImageView mPlayButton;
    private BBSeekBar mSeekBar;
    private TextView mTimeText;
    /**
     * Receives seek bar changes and supplies the current position while the updater runs; it may
     * be null, in which case the position last passed to setTimes keeps being shown.
     */
    private PlaybackListener listener;
    private ProgressUpdater mProgressUpdater;
    /**
     * Both values are in milliseconds, as formatTime divides by 1000 before formatting.
     */
    private long mDuration;  //播放总时长
    private long mPosition;  //当前播放的实时位置

    public interface PlaybackListener {
        void onProgressChanged(int progress, boolean fromUser);

        long getPosition();
    }

    public ControlBarLayout(Context context) {
        super(context);
        initViews();
    }

    public ControlBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ControlBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_control_bar, this, true);
        mPlayButton = (ImageView) findViewById(R.id.iv_play);
        mSeekBar = (BBSeekBar) findViewById(R.id.bbsb);
        mTimeText = (TextView) findViewById(R.id.tv_time);
        // Relays every change, whether a user drag or a programmatic update, to the listener with
        // the fromUser flag intact.
        mSeekBar.setOnSeekBarChangeListener(new BBSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(progress, fromUser);
                }
            }
        });
    }

    public void setCallback(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * 进度更新器
     */
    private class ProgressUpdater extends Handler implements Runnable {
        /**
         * Formatted duration, cached by start so each tick only formats the position; it stays
         * fixed until the next start.
         */
        private String totalTime;
        SimpleDateFormat dateFormat;
        SimpleDateFormat timeFormat;

        /**
         * Uses the plain Handler constructor, which binds to the calling thread's Looper, so
         * setTimes must run on a thread that has one; the constructor also clears the bar and text
         * to zero.
         */
        public ProgressUpdater() {
            reset();
        }

        void reset() {
            stop();
            mSeekBar.setProgress(0L);
            mTimeText.setText(formatTime(0) + " / " + formatTime(0));
        }

        void stop() {
            removeCallbacksAndMessages(null);

        }

        /**
         * Clears any pending tick first so repeated calls never run two polling chains, then sets
         * the bar's maximum to the duration and posts the first tick.
         */
        void start() {
            stop();
            totalTime = formatTime(mDuration);
            mSeekBar.setMaxProgress(mDuration);
            post(this);
        }

        @Override
        public void run() {
            // Reschedules itself before doing the work, so the 200 ms loop keeps going until stop
            // removes the pending callback.
            postDelayed(this, 200);
            if (listener != null) {
                mPosition = listener.getPosition();
            }
            mSeekBar.setProgress(mPosition);
            mTimeText.setText(formatTime(mPosition) + " / " + totalTime);
        }

        private String formatTime(long timeInMillis) {
            // Drops the milliseconds before formatting, e.g. 65000 ms is passed on as 65 seconds.
            return TimeUtil.getMinutes(timeInMillis / 1000);
        }
    }

    /**
     * 点击播放
     */
    public void setPlayClickListener(View.OnClickListener onClickListener) {
        mPlayButton.setOnClickListener(onClickListener);
    }

    public void reset() {
        if (this.mProgressUpdater != null) {
            this.mProgressUpdater.reset();
        }
    }

    /**
     * 触发按钮点击事件
     */
    public void clickPlay() {
        this.mPlayButton.performClick();
    }

    /**
     * Keeps the progress display updating during playback and switches the button icon.
     */
    public void showPlaying() {
        if (this.mProgressUpdater != null) {
            this.mProgressUpdater.start();
        }
        //设置播放按钮为暂停图标
        mPlayButton.setBackgroundResource(R.mipmap.ic_pause);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending ticks so the loop does not keep updating a view that is no longer
        // attached.
        if (this.mProgressUpdater != null) {
            this.mProgressUpdater.stop();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置播放时长和实时播放位置
     */
    public void setTimes(long duration, long position) {
        this.mDuration = duration;
        this.mPosition = position;
        // Created lazily on the first call; its constructor's reset shows zero until the first
        // tick posted by start redraws with the new values.
        if (this.mProgressUpdater == null) {
            mProgressUpdater = new ProgressUpdater();
        }
        mProgressUpdater.start();
        //设置播放按钮为播放图标
        mPlayButton.setBackgroundResource(R.mipmap.ic_play);
    }
}
