/*
 * A TextView close control with two modes. In countdown mode it shows the seconds left and ticks
 * once a second on the view's own message queue; at zero it runs the countdown-over action. In
 * close mode it shows × and runs the click action when tapped. Callers set the type, the seconds
 * and the actions, then drive the ticking with startCountTime and stopCountTime.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The close control of a window: type 1 counts down the seconds it shows and then runs the
 * countdown-over action; type 16 is a close button that runs the click action
 */
public class BBUISuperCloseView extends TextView {

    public static final int TYPE_COUNTDOWN = 1;
    public static final int TYPE_CLOSE = 16;

    private int closeType = TYPE_CLOSE;
    private int countdownTime;
    private Runnable countdownOverAction;
    private Runnable clickAction;

    /**
     * The tick decrements before it displays, so a start from 5 shows 4 after the first second. At
     * 0 or below it shows "0", runs the over action once and stops reposting itself. It does not
     * check the type, so it ticks in either mode once started.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            countdownTime--;
            if (countdownTime <= 0) {
                setText("0");
                if (countdownOverAction != null) {
                    countdownOverAction.run();
                }
                return;
            }
            setText(String.valueOf(countdownTime));
            postDelayed(this, 1000);
        }
    };

    public BBUISuperCloseView(Context context) {
        super(context);
        init();
    }

    public BBUISuperCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // Taps do nothing in countdown mode, and nothing in close mode until a click action is
        // set.
        setOnClickListener(v -> {
            if (closeType == TYPE_CLOSE && clickAction != null) {
                clickAction.run();
            }
        });
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
        // Setting the countdown time before the type is enough, because this line shows the stored
        // seconds when switching to countdown mode.
        setText(closeType == TYPE_CLOSE ? "×" : String.valueOf(countdownTime));
    }

    public void setCountdownTime(int seconds) {
        countdownTime = seconds;
        // In close mode the new seconds are only stored, so the × stays visible.
        if (closeType == TYPE_COUNTDOWN) {
            setText(String.valueOf(seconds));
        }
    }

    public void setCountdownOverAction(Runnable action) {
        countdownOverAction = action;
    }

    public void setClickAction(Runnable action) {
        clickAction = action;
    }

    public void startCountTime() {
        // Removing any pending tick first keeps a repeated start from running two ticks at double
        // speed.
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    public void stopCountTime() {
        // The remaining seconds are kept, so a later startCountTime resumes from where it stopped.
        removeCallbacks(tick);
    }
}
