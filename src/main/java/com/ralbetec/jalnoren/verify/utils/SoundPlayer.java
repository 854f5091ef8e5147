/*
 * Plays short sound resources through a single MediaPlayer held by one shared instance. Each new
 * sound releases the current player and creates a fresh one. A request for the sound that is
 * already playing is ignored. The named play methods pass the application context to playSound,
 * and any exception from creating or starting is caught and printed.
 */
package com.ralbetec.jalnoren.verify.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.verify.R;

public class SoundPlayer {

    private MediaPlayer mediaPlayer;
    private int currentResId;


    public void play(int resId) {
        playSound(resId, null);
    }


    public void playSound(int resId, Context context) {
        try {
            // A finished sound with the same id plays again, because isPlaying is then false.
            if (currentResId == resId && isPlaying()) {
                return;
            }
            // Releasing first means at most one player is held at a time.
            reset();
            // currentResId is set before creation, so if create or start throws, the next request
            // for this id is still tried, since isPlaying stays false.
            currentResId = resId;
            mediaPlayer = MediaPlayer.create(context, resId);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音效
     *
     * @param context
     */
    public void playClickSound(Context context) {
        playSound(R.raw.unlock_click_action, context.getApplicationContext());
    }

    public void playRefreshSound(Context context) {
        playSound(R.raw.unlock_refresh, context.getApplicationContext());
    }

    /**
     * 是否正在播放音效
     *
     * @return
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    public void playRightSound(Context context) {
        playSound(R.raw.unlock_right, context.getApplicationContext());
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public void playWrongSound(Context context) {
        playSound(R.raw.unlock_wrong, context.getApplicationContext());
    }

    /**
     * Unlike release, this also clears the field, so isPlaying returns false and the next
     * playSound builds a new player.
     */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * SoundPlayer静态内部类
     */
    public static class Holder {
        /**
         * The holder class is initialised on first use, and the JVM's class initialisation makes
         * this lazy creation happen once across threads.
         */
        private static final SoundPlayer INSTANCE = new SoundPlayer();

        public static SoundPlayer getInstance() {
            return INSTANCE;
        }
    }

    public static SoundPlayer getInstance() {
        return Holder.getInstance();
    }
}
