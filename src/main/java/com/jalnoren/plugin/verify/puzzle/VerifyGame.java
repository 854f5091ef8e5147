/*
 * Shared flow for the verification puzzle, with subclasses supplying setup and round handling
 * through the abstract hooks. start runs initSounds, initViews and then initAnswers. Each tapped
 * slot is judged against answers: correct picks count toward totalAnswers and wrong picks toward
 * maxFailures. The VerifyView callback is then told to refresh, advance, restart or dismiss. One
 * MediaPlayer is kept for sound effects and replaced on every play.
 */
package com.jalnoren.plugin.verify.puzzle;

import android.media.MediaPlayer;

import com.jalnoren.app.App;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.VerifyConstants;
import com.jalnoren.plugin.verify.activitycheck.ActivityGuard;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.view.VerifyView;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SoundUtil;

import java.util.List;

public abstract class VerifyGame {

    /**
     * Indexed by slot position, in the same order as ANSWER_VIEW_IDS.
     */
    List<Answer> answers;
    int correctCount;
    int totalAnswers;

    VerifyView callback;
    MediaPlayer player;
    private int failCount;


    public void release() {
        if (player != null) {
            player.release();
        }

        SoundUtil.get().releaseEffect();
        if (ActivityGuard.isOnSpecialPage()) {
            TimerPao.stopTime();
        }
    }

    public void resume() {
        if (ActivityGuard.isOnSpecialPage()) {
            TimerPao.startTime();
        }
    }

    int maxFailures;


    public void onAnswerSelected(int viewId) {
        // An id not in ANSWER_VIEW_IDS leaves pos at 0, so the first answer is judged.
        int pos = 0;
        for (int i = 0; i < VerifyConstants.ANSWER_VIEW_IDS.length; i++) {
            if (viewId == VerifyConstants.ANSWER_VIEW_IDS[i]) {
                pos = i;
                break;
            }
        }

        Answer answer = answers.get(pos);
        if (answer.isRight()) {
            onCorrectAnswer(pos);
        } else {
            onWrongAnswer();
        }
    }

    private void onCorrectAnswer(int pos) {
        correctCount++;
        // With totalAnswers 3, the third correct pick calls onAllCorrect before refreshView;
        // earlier picks play a sound and show that slot's image.
        if (correctCount == totalAnswers) {
            BBLogUtil.e("111全选对了");
            onAllCorrect();
            callback.refreshView();
        } else {
            playRightSound();
            callback.showLevelImage(pos);
        }
    }

    private void onWrongAnswer() {
        playWrongSound();
        clearSelection();
        failCount++;
        // One wrong pick wipes all progress; with maxFailures 4, the fourth wrong pick dismisses
        // the dialog instead of starting a new round.
        correctCount = 0;
        if (failCount >= maxFailures) {
            callback.dismissDialog();
        } else {
            prepareNextRound();
            callback.onVerifyFinished();
        }
    }

    public void start() {
        initSounds();
        initViews();
        initAnswers();
    }

    public void reset() {
        playRefreshSound();
        prepareNextRound();
        callback.onVerifyFinished();
    }

    public void playClickSound() {
        playSound(R.raw.unlock_click_action);
    }

    private void playRightSound() {
        playSound(R.raw.unlock_right);
    }

    private void playWrongSound() {
        playSound(R.raw.unlock_wrong);
    }

    private void playRefreshSound() {
        playSound(R.raw.unlock_refresh);
    }

    private void playSound(int resId) {
        try {
            // Releasing the previous player first keeps at most one MediaPlayer alive.
            if (player != null) {
                player.release();
            }
            player = MediaPlayer.create(App.get(), resId);
            player.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // 抽象方法，留给子类实现
    public abstract void initSounds();

    public abstract void initViews();

    public abstract void initAnswers();

    public abstract void clearSelection();

    public abstract void onAllCorrect();

    public abstract void prepareNextRound();
}
