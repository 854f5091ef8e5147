/*
 * Stand-in for com.opensource.svgaplayer.SVGAImageView of the SVGA animation player (a customised fork,
 * served by no registry). No renderer: a movie shows as one plain colour, and playback is a clock that
 * steps through the movie's frames at its frame rate, telling the callback each step, each repeat at the
 * end of the movie (it then plays on from frame 0), and the finish when it is stopped.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final int PLACEHOLDER_COLOR = 0x66FF9800;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::step;
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private boolean animating;
    private int frame;
    /** Counts each jump and stop, so that a step whose callback jumped or stopped does not go on. */
    private int moves;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        setImageDrawable(videoItem == null ? null : new ColorDrawable(PLACEHOLDER_COLOR));
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Plays the movie from its first frame. */
    public void startAnimation() {
        stepToFrame(0, true);
    }

    /** Goes to the frame; with andPlay, plays on from it, else pauses there. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null) {
            return;
        }
        handler.removeCallbacks(tick);
        moves++;
        this.frame = Math.max(0, Math.min(frame, videoItem.getFrames() - 1));
        animating = andPlay;
        if (andPlay) {
            handler.post(tick);
        } else if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        handler.removeCallbacks(tick);
        moves++;
        if (animating) {
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    private void step() {
        if (!animating || videoItem == null) {
            return;
        }
        int frames = videoItem.getFrames();
        int movesBefore = moves;
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) frames);
        }
        if (moves != movesBefore) {
            return;
        }
        if (++frame >= frames) {
            frame = 0;
            if (callback != null) {
                callback.onRepeat();
            }
            if (moves != movesBefore) {
                return;
            }
        }
        handler.postDelayed(tick, 1000L / Math.max(1, videoItem.getFPS()));
    }
}
