/*
 * Playback is driven by two helpers: VideoAdController shows the pre-roll and, in onAdFinished,
 * lets VideoQueueManager load the list. The manager then reports the index, the preparation, each
 * play address and the end of the list through its listener methods. VideoView completion and
 * errors both ask the manager for the video after currentIndex, so a broken video is skipped.
 * ControlBarLayout reads the position through getPosition and sends seeks back through
 * onProgressChanged. finishWith is the only place that reports the result to the game.
 */
package com.jalnoren.plugin.videool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.manager.PlayMovieCallback;
import com.jalnoren.plugin.videool.manager.VideoAdController;
import com.jalnoren.plugin.videool.manager.VideoQueueManager;
import com.jalnoren.plugin.videool.widget.AdThirdLayout;
import com.jalnoren.plugin.videool.widget.ControlBarLayout;
import com.jalnoren.plugin.videool.widget.RecommendLayout;

import java.util.List;

/**
 * 在线视频页：先放前贴广告，再从服务器拉取专辑（按分类）的视频列表，一个接一个地用系统的 VideoView 播放；
 * 列表放完（不循环时）或离开时，把结果（PLAY_MOVIE_CALLBACK）告诉游戏
 */
public class IqiyiVideoActivity extends Activity implements VideoQueueManager.VideoQueueListener,
        VideoAdController.VideoAdListener, ControlBarLayout.PlaybackListener {

    public static final String EXTRA_ALBUM_ID = "albumId";
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_LOOP = "isCycle";

    private VideoView videoView;
    private FrameLayout adContainer;
    private ControlBarLayout controlBar;
    private RecommendLayout recommendLayout;
    private VideoQueueManager queueManager;
    private final VideoAdController adController = new VideoAdController();
    private int currentIndex;
    private boolean resultSent;

    public static void start(Context context, String albumId, String category, boolean loop) {
        Intent intent = new Intent(context, IqiyiVideoActivity.class)
                .putExtra(EXTRA_ALBUM_ID, albumId)
                .putExtra(EXTRA_CATEGORY, category)
                .putExtra(EXTRA_LOOP, loop);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ol);
        videoView = findViewById(R.id.video_view);
        adContainer = findViewById(R.id.fl_video_ad);
        controlBar = findViewById(R.id.video_control_bar);
        recommendLayout = findViewById(R.id.video_recommend);
        // The back button ends with STATUS_NONE, the same status as the system back key.
        findViewById(R.id.btn_video_back).setOnClickListener(v -> finishWith(PlayMovieCallback.STATUS_NONE));

        Intent intent = getIntent();
        queueManager = new VideoQueueManager(intent.getStringExtra(EXTRA_ALBUM_ID),
                intent.getStringExtra(EXTRA_CATEGORY), intent.getBooleanExtra(EXTRA_LOOP, true));
        queueManager.setListener(this);

        // When a video is ready, the bar gets its duration and position in milliseconds and
        // switches to the playing state.
        videoView.setOnPreparedListener(mp -> {
            controlBar.setTimes(videoView.getDuration(), videoView.getCurrentPosition());
            controlBar.showPlaying();
        });
        // currentIndex, kept up to date by onIndexChanged, tells the manager which video just
        // ended.
        videoView.setOnCompletionListener(mp -> queueManager.playNext(currentIndex));
        videoView.setOnErrorListener((mp, what, extra) -> {
            queueManager.playNext(currentIndex);
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // does not also call the completion listener, which would ask for the next video a
            // second time.
            return true;
        });
        videoView.setOnClickListener(v -> controlBar.setVisibility(controlBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        controlBar.setCallback(this);
        // Pausing also refreshes the bar's times so they show where playback stopped.
        controlBar.setPlayClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                controlBar.setTimes(videoView.getDuration(), videoView.getCurrentPosition());
            } else {
                videoView.start();
                controlBar.showPlaying();
            }
        });

        adController.setListener(this);
        // The video list loads only once the ad has finished, in onAdFinished.
        adController.showAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the ad and the pulse resume; a video paused in onPause stays paused until the play
        // button is pressed.
        adController.resumeAd();
        recommendLayout.startPulse();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adController.pauseAd();
        recommendLayout.stopPulse();
        if (videoView.isPlaying()) {
            videoView.pause();
            controlBar.setTimes(videoView.getDuration(), videoView.getCurrentPosition());
        }
    }

    @Override
    public void onBackPressed() {
        finishWith(PlayMovieCallback.STATUS_NONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adController.release();
        recommendLayout.release();
        videoView.stopPlayback();
    }

    private void finishWith(int status) {
        // resultSent lets the game hear only once, even when the list ends and back is also
        // pressed before the page closes.
        if (!resultSent) {
            resultSent = true;
            PlayMovieCallback.notifyPlayOk(status);
        }
        finish();
    }

    // ---------------- 前贴广告 ----------------

    @Override
    public void onAdAttached(AdThirdLayout layout) {
        adContainer.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onAdFinished(AdThirdLayout layout, boolean showPoster) {
        // A null layout skips the removal, and the list loads either way.
        if (layout != null) {
            adContainer.removeView(layout);
        }
        queueManager.loadVideoList();
    }

    // ---------------- 视频队列 ----------------

    @Override
    public void onIndexChanged(int index) {
        // Stored for the completion and error listeners, which pass it to playNext.
        currentIndex = index;
    }

    @Override
    public void onVideoListLoaded(List<VideoItemBean> list) {
    }

    @Override
    public void onPlayUrlReady(boolean key, String url) {
        // Each new address replaces the current video and starts at once; the prepared listener
        // then fills in the bar.
        videoView.setVideoPath(url);
        videoView.start();
    }

    @Override
    public void onPrepare() {
        // Clears the bar before the next video's times arrive.
        controlBar.reset();
    }

    @Override
    public void onFinished() {
        // Reached when the manager has no more videos, so the game gets STATUS_DONE.
        finishWith(PlayMovieCallback.STATUS_DONE);
    }

    @Override
    public void onLoadFailed() {
    }

    // ---------------- 进度条 ----------------

    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        // Only user drags seek, so the bar's own progress updates never seek the video.
        if (fromUser) {
            videoView.seekTo(progress);
        }
    }

    @Override
    public long getPosition() {
        // The current position in milliseconds, which the control bar reads.
        return videoView.getCurrentPosition();
    }
}
