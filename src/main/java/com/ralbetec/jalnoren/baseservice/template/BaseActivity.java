/*
 * Base Activity that enables notch support on creation, reports notch insets to subclasses through
 * onNotchUpdate, and holds audio focus only while resumed. Insets are recomputed when the window
 * attaches. If the subclass opts in through registerOrientationEventListener, they are also
 * recomputed on every orientation sensor event. Audio focus is requested in onResume and abandoned
 * in onPause, and focus changes are turned into pauseMusic and resumeMusic calls.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.OrientationEventListener;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.utils.NotchScreenUtil;

/**
 * Describe:页面的基类：刘海屏适配（{@link #onNotchUpdate}）、方向变化时重新适配、音频焦点变化时暂停/恢复音乐
 */
public class BaseActivity extends FragmentActivity {

    private OrientationEventListener orientationEventListener;

    private AudioManager audioManager;

    /**
     * Only full gain resumes and only permanent or transient loss pauses;
     * AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK and any other code is ignored.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            resumeMusic();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pauseMusic();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotchScreenUtil.openNotchSupport(this);
        // Checked only once, here, so overriding registerOrientationEventListener takes effect
        // only at creation.
        if (registerOrientationEventListener()) {
            orientationEventListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Fires for each sensor reading, so onNotchUpdate can be called many times
                    // while the device moves.
                    updateNotch();
                }
            };
            orientationEventListener.enable();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cut-mode height is refreshed before updateNotch reads the size.
        NotchScreenUtil.updateCutModeHeight(this);
        updateNotch();
    }

    private void updateNotch() {
        int notch = NotchScreenUtil.getNotchSize(this);
        // The one notch size is reported on both left and right, while top and bottom stay 0; a
        // size of 80 gives (80, 0, 80, 0).
        onNotchUpdate(notch, 0, notch, 0);
    }

    /**
     * 刘海的位置（像素），子类据此留出边距
     */
    public void onNotchUpdate(int left, int top, int right, int bottom) {
    }

    /**
     * 是否监听屏幕方向变化（变化后重新回调 {@link #onNotchUpdate}）
     */
    public boolean registerOrientationEventListener() {
        return false;
    }

    /**
     * 是否在前台时申请音频焦点，焦点变化时回调 {@link #pauseMusic()} / {@link #resumeMusic()}
     */
    public boolean registerAudioFocusChangeListener() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked on every resume. A subclass returning false never requests focus, and audioManager
        // then stays null, so onPause does nothing.
        if (registerAudioFocusChangeListener()) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
            // Cleared so that a later onPause does not abandon focus again, and so that the next
            // onResume fetches the service afresh.
            audioManager = null;
        }
    }

    @Override
    protected void onDestroy() {
        // disable stops the sensor callbacks, which would otherwise keep calling updateNotch on a
        // destroyed Activity.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        super.onDestroy();
    }

    /**
     * 失去音频焦点
     */
    public void pauseMusic() {
    }

    /**
     * 重新得到音频焦点
     */
    public void resumeMusic() {
    }
}
