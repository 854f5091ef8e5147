/*
 * Hosts the image-matching puzzle as its VerifyView: onCreate reads the intent extras, routes
 * every answer, close and refresh tap through one listener, and starts the puzzle, which then
 * calls back to draw pictures, prompts and marks. Every ending is reported three ways: an
 * analytics event, setResult, and a dispatch through VerifyResultManager keyed by the request
 * code. A pass also restarts the throttle window, and a lock triggers the throttle lock.
 */
package com.ralbetec.jalnoren.verify.activity.image;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.puzzle.ImageMatchVerify;
import com.jalnoren.plugin.verify.view.VerifyView;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.analytics.AnalyticManager;
import com.ralbetec.jalnoren.verify.config.VerifyConstants;
import com.ralbetec.jalnoren.verify.config.VerifyThrottle;
import com.ralbetec.jalnoren.verify.repository.ViewIds;
import com.ralbetec.jalnoren.verify.result.VerifyResultManager;

import java.util.List;

/**
 * Image check (verify type 3 and every type other than 1 and 2): the puzzle {@link ImageMatchVerify}
 * asks for every picture of two named categories among six. All of them finish with result 1, the
 * puzzle's last allowed failure locks the gate and finishes with 0, close and back cancel with -1.
 */
public class ImageVerifyActivity extends Activity implements VerifyView, View.OnClickListener {

    public ImageMatchVerify game;
    private int verifyType;
    private int titleKind;
    private int requestCode;
    private ImageView titleImage;
    private TextView hintView;
    private TextView promptView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_activity_image);
        // Defaults apply when the caller omits an extra: type 3, title kind 0 and request code
        // 272; all three tag every analytics call, and the request code keys the result dispatch.
        verifyType = getIntent().getIntExtra(VerifyConstants.KEY_VERIFY_TYPE, 3);
        titleKind = getIntent().getIntExtra(VerifyConstants.KEY_TITLE_KIND, 0);
        requestCode = getIntent().getIntExtra(VerifyConstants.KEY_REQUEST_CODE, 272);
        titleImage = findViewById(R.id.iv_title);
        hintView = findViewById(R.id.tv_hint);
        promptView = findViewById(R.id.tv_prompt);
        // All answer pictures share this listener; onClick tells them apart from close and refresh
        // by view id.
        for (int id : ViewIds.ANSWER_VIEW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);
        // The place extra may be absent, in which case the puzzle receives null.
        game = new ImageMatchVerify(verifyType, getIntent().getStringExtra(VerifyConstants.KEY_PLACE), this);
        game.start();
        AnalyticManager.getInstance().notifyVerifyShow(verifyType, requestCode, titleKind);
    }

    @Override
    protected void onResume() {
        super.onResume();
        game.resume();
    }

    @Override
    protected void onDestroy() {
        game.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            // Close takes the same cancel path as the back key.
            onBackPressed();
        } else if (v.getId() == R.id.refresh) {
            game.reset();
        } else if (v.isEnabled()) {
            game.playClickSound();
            game.onAnswerSelected(v.getId());
        }
    }

    @Override
    public void onBackPressed() {
        // Cancel reports -1 to the listener, logs the cancel and finishes without calling super,
        // so the default back handling never runs.
        VerifyResultManager.getInstance().dispatchActivityResult(requestCode, -1, null);
        AnalyticManager.getInstance().notifyCancel(verifyType, requestCode, titleKind);
        setResult(-1);
        finish();
    }

    /**
     * Marks the picture at this position as found; it takes no more taps this round.
     */
    @Override
    public void showLevelImage(int position) {
        // SELECT_VIEW_IDS and ANSWER_VIEW_IDS are parallel: one position indexes a picture and its
        // mark, and it must lie within both arrays.
        findViewById(ViewIds.SELECT_VIEW_IDS[position]).setVisibility(View.VISIBLE);
        findViewById(ViewIds.ANSWER_VIEW_IDS[position]).setEnabled(false);
    }

    /**
     * Every picture of the two categories is found.
     */
    @Override
    public void refreshView() {
        AnalyticManager.getInstance().notifyVerifySuccess(verifyType, requestCode, titleKind);
        setResult(1);
        // A pass starts a new throttle window at the current time before the screen closes.
        VerifyThrottle.getInstance().setWindowStart(System.currentTimeMillis());
        finish();
        // The listener hears the result after finish has been requested; finish only schedules the
        // close, so the activity is still alive during the dispatch.
        VerifyResultManager.getInstance().dispatchActivityResult(requestCode, 1, null);
    }

    @Override
    public void showPromptText(SpannableString text) {
        promptView.setText(text);
    }

    @Override
    public void showHintText(String text) {
        if (!TextUtils.isEmpty(text)) {
            hintView.setText(text);
        }
    }

    @Override
    public void showAnswers(List<Answer> answers) {
        // Expects answers to hold at least as many entries as there are answer views; a shorter
        // list throws.
        for (int i = 0; i < ViewIds.ANSWER_VIEW_IDS.length; i++) {
            ((ImageView) findViewById(ViewIds.ANSWER_VIEW_IDS[i])).setImageBitmap(answers.get(i).getBitmap());
        }
        // Drawing a new set of pictures clears every mark and enables every picture again.
        onVerifyFinished();
    }

    /**
     * A new round: no picture is marked.
     */
    @Override
    public void onVerifyFinished() {
        for (int i = 0; i < ViewIds.SELECT_VIEW_IDS.length; i++) {
            findViewById(ViewIds.SELECT_VIEW_IDS[i]).setVisibility(View.GONE);
            findViewById(ViewIds.ANSWER_VIEW_IDS[i]).setEnabled(true);
        }
    }

    @Override
    public void showTitleImage(int resId) {
        titleImage.setImageResource(resId);
    }

    @Override
    public void showStatusImage(int resId) {
        titleImage.setImageResource(resId);
    }

    /**
     * The puzzle's failures reached its limit: the gate locks.
     */
    @Override
    public void dismissDialog() {
        AnalyticManager.getInstance().notifyLock(verifyType, requestCode, titleKind);
        // The lock is triggered before the listener is told the result is 0.
        VerifyThrottle.triggerLock();
        setResult(0);
        finish();
        VerifyResultManager.getInstance().dispatchActivityResult(requestCode, 0, null);
    }
}
