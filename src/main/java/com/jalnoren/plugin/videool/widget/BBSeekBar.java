/*
 * Narrows SeekBar's three-method listener to one progress callback, and adds long overloads for
 * millisecond values.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 视频的进度条（毫秒）
 */
public class BBSeekBar extends SeekBar {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(int progress, boolean fromUser);
    }

    public BBSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is passed on so callers can tell a drag from a setProgress call; the
                // start and end of tracking are ignored.
                listener.onProgressChanged(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setMaxProgress(long max) {
        // The long is narrowed to int, which holds up to 2,147,483,647 ms, about 24 days; a larger
        // value keeps only its low 32 bits.
        setMax((int) max);
    }

    public void setProgress(long progress) {
        setProgress((int) progress);
    }
}
