/*
 * Runs a keypad quiz in which the user must type the product of the two digits the view model
 * supplies. onPreInit reads the launch extras, and onFirstResume sets the title and asks the view
 * model for a question; the observer then draws that question. Key presses go through onClick to
 * inputDigit, which builds and tints the typed number and, once the entry is complete or already
 * wrong, calls checkAnswer to judge it after a short pause. Clicks are ignored while inputEnabled
 * is true, inputNumber holds the current entry, and wrongAttempts counts checks across all
 * questions on this page. Each way out reports -1 (cancel), 1 (success) or 0 (lock) through both
 * setResult and VerifyResultManager before or after finish.
 */
package com.ralbetec.jalnoren.verify.activity.multi.inland;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.ViewModelActivity;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyViewModel;
import com.ralbetec.jalnoren.verify.imp.VerifyAnalytics;
import com.ralbetec.jalnoren.verify.config.VerifyThrottle;
import com.ralbetec.jalnoren.verify.result.VerifyResultManager;
import com.ralbetec.jalnoren.verify.utils.DelayUtils;
import com.ralbetec.jalnoren.verify.utils.ToastUtils;
import com.ralbetec.jalnoren.verify.utils.VerifyPageHelper;

/**
 * A multiplication check: the user enters the product of two shown single digits on a keypad. It
 * reports cancel, success or lock to VerifyResultManager under requestCode.
 */
public class InLandMultiVerifyActivity extends ViewModelActivity<MultiVerifyViewModel> implements View.OnClickListener {
    public static final String TAG3 = InLandMultiVerifyActivity.class.getSimpleName();
    public String title;
    public int titleKind;
    public View closeButton;
    public ImageView questionImage1;
    public ImageView questionImage2;
    public ImageView userResultImage1;
    public ImageView userResultImage2;
    public ImageView multiImage;
    public View number1Layout;
    public View number2Layout;
    public View number3Layout;
    public View number4Layout;
    public View number5Layout;
    public View number6Layout;
    public View number7Layout;
    public View number8Layout;
    public View number9Layout;
    public View number0Layout;
    public View rootView;
    /**
     * The number typed so far for the current question, built one digit at a time; it goes back to
     * 0 only when a wrong answer loads the next question.
     */
    public int inputNumber;
    /**
     * Despite its name, true blocks keypad and root clicks. It starts true, and onResume clears it
     * after 500 ms; checkAnswer sets it again and clears it when its delayed check has run.
     */
    public boolean inputEnabled = true;
    /**
     * Checks made so far on this page, compared with VerifyThrottle's maximum to decide a lock.
     */
    public int wrongAttempts = 0;
    public String feedbackText = "";
    public TextView titleView;
    /**
     * Runs the delayed answer check from checkAnswer on the thread that created this activity.
     */
    public Handler handler = new Handler();
    public int verifyType;
    public int requestCode;
    public boolean requestVoice;

    /**
     * 读取启动参数
     */
    @Override
    public void onPreInit() {
        super.onPreInit();
        title = getIntent().getStringExtra("TITLE");
        // If an extra is missing, the defaults are verifyType 1, titleKind 0 (the layout title is
        // kept) and requestCode 272.
        verifyType = getIntent().getIntExtra("VERIFY_TYPE", 1);
        titleKind = getIntent().getIntExtra("TITLE_KIND", 0);
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 272);
        requestVoice = getIntent().getBooleanExtra("REQUEST_VOICE", true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.verify_activity_multi_spe;
    }

    @Override
    public void onFirstResume() {
        setupTitle();
        // The verify type is set before the first question is loaded, so the view model has it
        // when it builds that question.
        viewModel.setVerifyType(verifyType);
        viewModel.loadNextQuestion();
        //埋点，通用验证展示率
        VerifyAnalytics.getInstance().onVerifyShow(verifyType, requestCode, titleKind);
    }

    @Override
    public void afterInitViews() {
        super.afterInitViews();
        // Each new question, including the one loaded after a wrong answer, hides the previous
        // entry so only the new digits show.
        viewModel.getQuestionLiveData().observe(this, new Observer<int[]>() {
            @Override
            public void onChanged(int[] ints) {
                // Each question value is used as an index into getDigitIds, so every value
                // must be a valid index into that array.
                questionImage1.setImageResource(viewModel.getDigitIds()[ints[0]]);
                questionImage2.setImageResource(viewModel.getDigitIds()[ints[1]]);
                hideResultImages();
            }
        });
    }

    @Override
    public void finish() {
        // The helper is told on every exit, because the close, back, root-tap, success and lock
        // paths all end in finish().
        VerifyPageHelper.getInstance().onPageFinish();
        super.finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        closeButton = findViewById(R.id.close);
        questionImage1 = (ImageView) findViewById(R.id.question_number1);
        questionImage2 = (ImageView) findViewById(R.id.question_number2);
        userResultImage1 = (ImageView) findViewById(R.id.user_result1);
        userResultImage2 = (ImageView) findViewById(R.id.user_result2);
        number0Layout = findViewById(R.id.number0_layout);
        number1Layout = findViewById(R.id.number1_layout);
        number2Layout = findViewById(R.id.number2_layout);
        number3Layout = findViewById(R.id.number3_layout);
        number4Layout = findViewById(R.id.number4_layout);
        number5Layout = findViewById(R.id.number5_layout);
        number6Layout = findViewById(R.id.number6_layout);
        number7Layout = findViewById(R.id.number7_layout);
        number8Layout = findViewById(R.id.number8_layout);
        number9Layout = findViewById(R.id.number9_layout);
        number0Layout = findViewById(R.id.number0_layout);
        rootView = findViewById(R.id.root);
        multiImage = findViewById(R.id.ivMulti);
        // The digit and operator images are tinted here; inputDigit and checkAnswer later swap the
        // answer digits between the question and result colors.
        questionImage1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        questionImage2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        userResultImage1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        userResultImage2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        multiImage.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_multi));
        titleView = (TextView) findViewById(R.id.title);
        titleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        number1Layout.setOnClickListener(this);
        number2Layout.setOnClickListener(this);
        number3Layout.setOnClickListener(this);
        number4Layout.setOnClickListener(this);
        number5Layout.setOnClickListener(this);
        number6Layout.setOnClickListener(this);
        number7Layout.setOnClickListener(this);
        number8Layout.setOnClickListener(this);
        number9Layout.setOnClickListener(this);
        number0Layout.setOnClickListener(this);
        rootView.setOnClickListener(this);

        // Cancel path: reports -1 to VerifyResultManager and analytics, sets result -1, then
        // closes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //取消
                VerifyResultManager.getInstance().dispatchActivityResult(requestCode, -1, null);
                VerifyAnalytics.getInstance().onCancel(verifyType, requestCode, titleKind);
                setResult(-1);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back press is handled the same as the close button and does not call super, so the
        // result is reported before the page closes.
        VerifyResultManager.getInstance().dispatchActivityResult(requestCode, -1, null);
        VerifyAnalytics.getInstance().onCancel(verifyType, requestCode, titleKind);
        setResult(-1);
        finish();
    }

    private void setupTitle() {
        // Kind 0 keeps the layout's title. Kinds 1, 2 and 8 pick a title string by the IS_GOOGLE
        // extra, kind 7 shows the caller's title, and any other kind leaves the text unchanged.
        if (titleKind != 0) {
            TextView title = (TextView) findViewById(R.id.title);
            if (titleKind == 1 ||
                    titleKind == 2 ||
                    titleKind == 8) {
                title.setText(getIntent().getBooleanExtra("IS_GOOGLE", false) ? R.string.verify_google_title_parent : R.string.verify_title_default);
            }
            if (titleKind == 7) {
                showTitle(title);
            }
        }
    }

    private void showTitle(TextView title) {
        // A missing or empty TITLE extra falls back to the pay banner string.
        if (TextUtils.isEmpty(this.title)) {
            this.title = getString(R.string.verify_pay_banner_title);
        }
        title.setVisibility(View.VISIBLE);
        title.setText(this.title);
    }

    private void inputDigit(int n) {
        // Appends the pressed digit as a new ones place; for example, pressing 5 then 6 gives
        // 0*10+5 = 5, then 5*10+6 = 56.
        inputNumber = inputNumber * 10 + n;
        // Entries above 90 are not drawn or checked. Clicks are accepted only during the pause
        // checkAnswer starts, and a wrong answer resets the entry to 0.
        if (inputNumber > 90) {
            return;
        }

        // Splits the entry for drawing; for example, 56 gives tenDigit 5 and oneDigit 6, while 5
        // gives tenDigit 0.
        int tenDigit = inputNumber / 10;
        int oneDigit = inputNumber % 10;
        if (tenDigit != 0) {
            userResultImage1.setImageResource(viewModel.getDigitIds()[tenDigit]);
            userResultImage1.setVisibility(View.VISIBLE);
        } else {
            userResultImage1.setImageResource(viewModel.getDigitIds()[0]);
            userResultImage1.setVisibility(View.GONE);
        }
        userResultImage2.setImageResource(viewModel.getDigitIds()[oneDigit]);
        userResultImage2.setVisibility(View.VISIBLE);

        // Without a question yet, the entry is only drawn and never checked.
        int[] numbers = viewModel.getQuestionLiveData().getValue();
        if (numbers == null) {
            return;
        }
        int multiResult = numbers[0] * numbers[1];
        int t = multiResult / 10;
        int o = multiResult % 10;

        // A two-digit entry is tinted as a whole by exact match. A one-digit entry is compared
        // with the product's tens digit, the first digit a correct two-digit answer would have.
        if (tenDigit != 0) {
            userResultImage1.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    multiResult == inputNumber ? R.color.verify_question : R.color.verify_result));
            userResultImage2.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    multiResult == inputNumber ? R.color.verify_question : R.color.verify_result));
        } else {
            // 只输入了一位时，与结果的十位比较
            userResultImage2.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    oneDigit == t ? R.color.verify_question : R.color.verify_result));
        }
        // Waits for a second digit only while the first digit could still start the answer. For
        // 7*8 = 56, pressing 5 waits, while pressing 3 is checked at once. For 2*3 = 6, t is 0, so
        // pressing 6 is checked at once and is correct.
        if (inputNumber < 10 && oneDigit == t) {
            // 输入未完成，跳过检查
            return;
        }
        checkAnswer(inputNumber);
    }

    private void hideResultImages() {
        userResultImage1.setVisibility(View.GONE);
        userResultImage2.setVisibility(View.GONE);
    }

    private void checkAnswer(final int n) {
        //快速输入两个数字后停顿一会儿进入验证
        //输入的结果
        inputEnabled = true;
        // Setting inputEnabled to true just above blocks further clicks until this runnable clears
        // it 300 ms later.
        handler.postDelayed(new Runnable() {
            public void run() {
                // The question is read again when the runnable runs, in case it changed or is gone
                // after the delay.
                if (viewModel == null || viewModel.getQuestionLiveData() == null) {
                    return;
                }
                int[] numbers = viewModel.getQuestionLiveData().getValue();
                if (numbers == null) {
                    return;
                }
                // The counter goes up on every check, including a correct one. Only the
                // wrong-answer branch compares it with getMaxCount. It is never reset while
                // this page is open, so failures across several questions add up to the lock.
                wrongAttempts++;
                int multiResult = numbers[0] * numbers[1];
                // On success, analytics, the result and the throttle window are set first. Then
                // the page finishes and 1 is reported to VerifyResultManager.
                if (multiResult == n) {
                    VerifyAnalytics.getInstance().onVerifySuccess(verifyType, requestCode, titleKind);
                    setResult(1);
                    // Records the success time as the start of VerifyThrottle's window.
                    VerifyThrottle.getInstance().setWindowStart(System.currentTimeMillis());
                    // Only request code 276 also logs the traffic success event.
                    if (requestCode == 276) {
                        VerifyAnalytics.getInstance().trafficVerifySuccess();
                    }
                    finish();
                    //成功
                    VerifyResultManager.getInstance().dispatchActivityResult(requestCode, 1, null);
                } else {
                    // Wrong answer: both answer digits turn the result color and a failure toast
                    // is shown, worded by the IS_GOOGLE extra.
                    userResultImage1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_result));
                    userResultImage2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_result));
                    ToastUtils.showToast(getApplicationContext(), getIntent().getBooleanExtra("IS_GOOGLE", false) ? R.string.verify_google_check_failed
                            : R.string.verify_check_failed);
                    VerifyAnalytics.getInstance().onClickError(verifyType, requestCode, titleKind);
                    // Because wrongAttempts also counts the current check, a maximum of 3 locks on
                    // the third wrong check made on this page.
                    if (wrongAttempts >= VerifyThrottle.getInstance().getMaxCount()) {
                        // The lock duration is divided by 60,000 to show minutes; for example,
                        // 600000 gives 10.
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.verify_fail_lock_toast, VerifyThrottle.getInstance().getLockDuration() / (60 * 1000L)));
                        VerifyAnalytics.getInstance().onLock(verifyType, requestCode, titleKind);
                        VerifyThrottle.triggerLock();
                        setResult(0);
                        finish();
                        //失败
                        VerifyResultManager.getInstance().dispatchActivityResult(requestCode, 0, null);
                    } else {
                        if (viewModel != null) {
                            // The entry is cleared before the next question is loaded, so the next
                            // digit starts a new number.
                            inputNumber = 0;
                            viewModel.loadNextQuestion();
                        }
                    }
                }
                // Clicks are accepted again after every check, including when the page is already
                // finishing.
                inputEnabled = false;
            }
        }, 300);
    }

    public void onClick(View v) {
        // Clicks are dropped during the first 500 ms after resume and during the pause before each
        // check.
        if (inputEnabled) {
            return;
        }
        if (v == number1Layout) {
            inputDigit(1);
        } else if (v == number2Layout) {
            inputDigit(2);
        } else if (v == number3Layout) {
            inputDigit(3);
        } else if (v == number4Layout) {
            inputDigit(4);
        } else if (v == number5Layout) {
            inputDigit(5);
        } else if (v == number6Layout) {
            inputDigit(6);
        } else if (v == number7Layout) {
            inputDigit(7);
        } else if (v == number8Layout) {
            inputDigit(8);
        } else if (v == number9Layout) {
            inputDigit(9);
        } else if (v == number0Layout) {
            inputDigit(0);
        } else if (v == rootView) {
            VerifyResultManager.getInstance().dispatchActivityResult(requestCode, -1, null);
            VerifyAnalytics.getInstance().onCancel(verifyType, requestCode, titleKind);
            setResult(-1);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //延迟开放输入
        DelayUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputEnabled = false;
            }
        }, 500);
        VerifyPageHelper.getInstance().onPageResume();
        VerifyAnalytics.getInstance().viewActivating("验证框");
    }
}
