package com.jalnoren.plugin.startupview.player;

import android.media.MediaPlayer;

/**
 * MediaPlayer控制接口
 */
public final class PlayerContracts {
    /**
     * <p>
     * 播放器控制接口
     */
    public interface PlayerControl {
        /**
         * <p>
         * 设置数据源
         *
         * @param path 数据源路径
         */
        void setDataSource(String path);

        /**
         * <p>
         * 开始播放
         */
        void start();

        /**
         * <p>
         * 停止播放
         */
        void stop();



        /**
         * <p>
         * 释放播放器
         */
        void release();

        /**
         * <p>
         * 判断是否正在播放
         *
         * @return 播放中返回true，否则返回false
         */
        boolean isPlaying();

        /**
         * <p>
         * 获取播放视频总时长
         *
         * @return 视频总时长
         */
        int getDuration();

        /**
         * <p>
         * 获取视频当前播放时间
         *
         * @return 视频当前播放时长
         */
        int getCurrentPosition();
    }

    //播放监听器
    public interface PlayerListener {
        /**
         * Callbacks from the player; onError gets the MediaPlayer and the raw what and extra codes
         * as reported.
         */
        void onStart();

        void onStop();

        void onSeekComplete();

        void onCompletion();

        void onPrepared();

        void onError(MediaPlayer player, int what, int extra);
    }
}
