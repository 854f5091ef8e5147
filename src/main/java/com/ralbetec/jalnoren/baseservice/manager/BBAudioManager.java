/*
 * Keeps one app-wide holder of audio focus for the music stream and relays focus changes to
 * registered listeners. Callers use requestAudioFocus and abandonFocus to claim and release focus,
 * while the system calls back onAudioFocusChange on this same object. That callback maps gains to
 * resume() and losses to pause(), and each of those walks the shared listener list. The hasFocused
 * flag is shared by the request path and the callback path.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.content.Context;
import android.media.AudioManager;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public class BBAudioManager implements AudioManager.OnAudioFocusChangeListener {
    AudioManager mAudioManager;
    /**
     * Created eagerly when the class loads, so BBHelper must already supply an app context by
     * then; if the lookup throws, mAudioManager stays null and every public method turns into a
     * no-op or returns false.
     */
    private static BBAudioManager INSTANCE = new BBAudioManager();

    private BBAudioManager() {
        try {
            mAudioManager = (AudioManager) BBHelper.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static BBAudioManager getInstance() {
        return INSTANCE;
    }

    /**
     * Set by the result of a request and by focus callbacks, so a second requestAudioFocus while
     * focus is held makes no new system call.
     */
    boolean hasFocused;

    /**
     * 判断是否支持音频焦点
     *
     * @return true 支持，false 不支持
     */
    private boolean enable() {
        return mAudioManager != null;
    }

    /**
     * 申请焦点
     *
     * @return true 申请成功， false 申请失败
     */
    public boolean requestAudioFocus() {
        if (!enable()) {
            return false;
        }
        if (hasFocused) {
            return true;
        }
        try {
            // A single request for permanent gain on the music stream; the flag becomes true only
            // for AUDIOFOCUS_REQUEST_GRANTED, so any other result leaves it false.
            hasFocused = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            return hasFocused;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 放弃焦点
     */
    public void abandonFocus() {
        if (!enable()) {
            return;
        }
        try {
            mAudioManager.abandonAudioFocus(this);
            // The flag is cleared only after the system call returns without throwing.
            hasFocused = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加音频焦点监听器
     *
     * @param audioFocusChangeListener
     */
    public void addListener(OnAudioFocusChangeListener audioFocusChangeListener) {
        if (!enable()) {
            return;
        }
        if (audioFocusChangeListener == null) {
            return;
        }
        // The contains check keeps each listener in the list once, so a single focus change
        // notifies it once.
        if (!audioFocusChangeListeners.contains(audioFocusChangeListener)) {
            audioFocusChangeListeners.add(audioFocusChangeListener);
        }
    }

    /**
     * 移除音频焦点监听器
     *
     * @param audioFocusChangeListener
     */
    public void removeListener(OnAudioFocusChangeListener audioFocusChangeListener) {
        if (!enable()) {
            return;
        }
        if (audioFocusChangeListener == null) {
            return;
        }
        audioFocusChangeListeners.remove(audioFocusChangeListener);
    }

    /**
     * A copy-on-write list lets pause() and resume() iterate a snapshot while listeners are added
     * or removed, even from inside a callback.
     */
    CopyOnWriteArrayList<OnAudioFocusChangeListener> audioFocusChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * 焦点变化的时候
     *
     * @param focusChange
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Transient and permanent gains are handled alike, as are both losses; any other code,
        // such as a duck request, falls through and does nothing.
        switch (focusChange) {
            //得到了焦点
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                hasFocused = true;
                resume();
                break;
            //失去了焦点
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                // Listeners are told to pause before the flag is cleared.
                pause();
                hasFocused = false;
                break;
        }
    }

    private void pause() {
        if (audioFocusChangeListeners != null && audioFocusChangeListeners.size() == 0) {
            return;
        }
        try {
            for (OnAudioFocusChangeListener audioFocusChangeListener : audioFocusChangeListeners) {
                if (audioFocusChangeListener == null) {
                    //这里处理如果被移除，不往前走
                } else {
                    try {
                        // Each listener has its own try block, so one that throws does not stop
                        // the rest from being notified.
                        audioFocusChangeListener.onMusicPause();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void resume() {
        if (audioFocusChangeListeners != null && audioFocusChangeListeners.size() == 0) {
            return;
        }
        try {
            for (OnAudioFocusChangeListener audioFocusChangeListener : audioFocusChangeListeners) {
                if (audioFocusChangeListener == null) {
                    //这里处理如果被移除，不往前走
                } else {
                    try {
                        audioFocusChangeListener.onMusicResume();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnAudioFocusChangeListener {
        void onMusicPause();

        void onMusicResume();
    }
}
