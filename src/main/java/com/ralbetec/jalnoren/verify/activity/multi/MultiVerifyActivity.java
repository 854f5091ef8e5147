/*
 * Runs a multiplication check: the view model supplies two single-digit factors and six candidate
 * answers, each drawn as two digit images, and the user taps one candidate. A tap shows the chosen
 * number and tints it by correctness. 300 ms later the screen either finishes with result 1, or
 * finishes with result 0 and a throttle lock once wrong answers reach the throttle's maximum, or
 * loads a new question. Close and back both finish with result -1. Each outcome goes to setResult,
 * to VerifyResultManager under the request code, and to AnalyticManager. The busy flag shared by
 * onClick, checkAnswer and onResume makes taps wait until a pending check ends.
 */
package com.ralbetec.jalnoren.verify.activity.multi;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.ViewModelActivity;
import com.ralbetec.jalnoren.verify.analytics.AnalyticManager;
import com.ralbetec.jalnoren.verify.config.VerifyThrottle;
import com.ralbetec.jalnoren.verify.result.VerifyResultManager;
import com.ralbetec.jalnoren.verify.utils.DelayUtils;

public class MultiVerifyActivity extends ViewModelActivity<MultiVerifyViewModel> implements View.OnClickListener {
  public static final String TAG2 = MultiVerifyActivity.class.getSimpleName();

  public String title;
  /**
   * Intent extras read in onPreInit; verifyType also selects the view model's question range, and
   * requestCode tags every dispatched result and analytics event.
   */
  public int verifyType;
  public int titleKind;
  public int requestCode;

  //布局
  public ImageView questionNumber1;
  public ImageView questionNumber2;
  /**
   * Two digit images showing the option the user tapped; they are hidden again whenever a new
   * option set is drawn.
   */
  public ImageView userResult1;
  public ImageView userResult2;
  public ImageView result1Number1;
  public ImageView result1Number2;
  public ImageView result2Number1;
  public ImageView result2Number2;
  public ImageView result3Number1;
  public ImageView result3Number2;
  public ImageView result4Number1;
  public ImageView result4Number2;
  public ImageView result5Number1;
  public ImageView result5Number2;
  public ImageView result6Number1;
  public ImageView result6Number2;
  /**
   * Tap targets for the six options; onClick maps each layout id to the same index in the result
   * array.
   */
  public View result1Layout;
  public View result2Layout;
  public View result3Layout;
  public View result4Layout;
  public View result5Layout;
  public View result6Layout;
  public TextView titleView;
  public View closeView;

  //其他
  public boolean busy = false;
  /**
   * Counts answers checked during this activity and is never reset, so wrong answers on successive
   * questions add up toward the throttle's maximum.
   */
  public int answerCount = 0;
  public String hint = "";
  /**
   * Handler bound to the thread that creates the activity, used for the 300 ms delayed check; busy
   * stays true from submitting an answer until that check ends, so onClick ignores taps meanwhile.
   */
  public Handler handler = new Handler();


  /**
   * Tints the chosen digits with verify_question when answer equals the product of the two current
   * factors, otherwise with verify_result; does nothing before a question exists.
   */
  private void highlightAnswer(int answer) {//正确答案高亮显示数字
    int[] question = viewModel.getQuestionLiveData().getValue();
    if (question == null) {
      return;
    }
    if (question[0] * question[1] == answer) {
      userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(),
              R.color.verify_question));
      userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(),
              R.color.verify_question));
    } else {
      userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(),
              R.color.verify_result));
      userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(),
              R.color.verify_result));
    }
  }

  /**
   * Splits each of the six options into tens and units to pick digit images, e.g. 42 shows images
   * 4 and 2 and 8 shows 0 and 8, so every value must lie in 0..99. It also hides the previous
   * choice, since a new option set means a new question.
   */
  private void showResultDigits(int result[]) {//显示计算结果
    result1Number1.setImageResource(viewModel.getDigitIds()[result[0] / 10]);
    result1Number2.setImageResource(viewModel.getDigitIds()[result[0] % 10]);

    result2Number1.setImageResource(viewModel.getDigitIds()[result[1] / 10]);
    result2Number2.setImageResource(viewModel.getDigitIds()[result[1] % 10]);

    result3Number1.setImageResource(viewModel.getDigitIds()[result[2] / 10]);
    result3Number2.setImageResource(viewModel.getDigitIds()[result[2] % 10]);

    result4Number1.setImageResource(viewModel.getDigitIds()[result[3] / 10]);
    result4Number2.setImageResource(viewModel.getDigitIds()[result[3] % 10]);

    result5Number1.setImageResource(viewModel.getDigitIds()[result[4] / 10]);
    result5Number2.setImageResource(viewModel.getDigitIds()[result[4] % 10]);

    result6Number1.setImageResource(viewModel.getDigitIds()[result[5] / 10]);
    result6Number2.setImageResource(viewModel.getDigitIds()[result[5] % 10]);

    userResult1.setVisibility(View.GONE);
    userResult2.setVisibility(View.GONE);
  }

  /**
   * Draws the tapped value with the same tens/units split, e.g. 15 as images 1 and 5, then hands
   * off to checkAnswer.
   */
  private void submitAnswer(int answer) {//提交答案
    userResult1.setImageResource(viewModel.getDigitIds()[answer / 10]);
    userResult2.setImageResource(viewModel.getDigitIds()[answer % 10]);
    userResult1.setVisibility(View.VISIBLE);
    userResult2.setVisibility(View.VISIBLE);
    checkAnswer(answer);
  }

  /**
   * Colours the choice at once, then sets busy and defers the verdict by 300 ms so the user sees
   * the tint before the screen changes.
   */
  private void checkAnswer(final int answer) {//判断答案是否正确
    highlightAnswer(answer);
    busy = true;
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // The callback runs later on the handler, so it rechecks the view model and reads the
        // question current at that moment.
        if (viewModel != null) {
          int[] question = viewModel.getQuestionLiveData().getValue();
          if (question == null) {
            return;
          }
          // Counted before the verdict; only wrong answers can reach the limit check, since a
          // correct one finishes the activity.
          answerCount++;
          if (question[0] * question[1] == answer) {//正确
            userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.verify_question));
            userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.verify_question));
            AnalyticManager.getInstance().notifyVerifySuccess(verifyType,
                    requestCode, titleKind);
            // Success path: result 1 is set before finish, the throttle window start is set to
            // now, and the same result is dispatched to VerifyResultManager after finishing.
            setResult(1);
            VerifyThrottle.getInstance().setWindowStart(System.currentTimeMillis());
            // Request code 276 additionally reports a traffic verification success.
            if (requestCode == 276){
              AnalyticManager.getInstance().notifyTrafficVerifySuccess();
            }
            MultiVerifyActivity.this.finish();
            VerifyResultManager.getInstance().dispatchActivityResult(requestCode,
                    1, null);
          } else {//错误
            userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.verify_result));
            userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.verify_result));
            AnalyticManager.getInstance().notifyClickError(verifyType,
                    requestCode, titleKind);
            // E.g. with a maximum of 3, the third wrong answer reports a lock, triggers it and
            // finishes with result 0; earlier wrong answers just load a new question and option
            // set.
            if (answerCount >= VerifyThrottle.getInstance().getMaxCount()) {//错误次数达到上限，锁定
              AnalyticManager.getInstance().notifyLock(verifyType,
                      requestCode, titleKind);
              VerifyThrottle.triggerLock();
              setResult(0);
              MultiVerifyActivity.this.finish();
              VerifyResultManager.getInstance().dispatchActivityResult(requestCode,
                      0, null);
            } else {
              if (viewModel != null) {
                viewModel.loadNextQuestion();
              }
            }
          }
          // Reopens taps; loadNextQuestion has already replaced the question and options through
          // the live data observers.
          busy = false;
        }
      }
    }, 300);
  }

  /**
   * Only title kinds 1, 2 and 8 replace the layout's title text; kind 0 and every other kind leave
   * the inflated text.
   */
  private void setupTitle() {
    if (titleKind == 0) {
      return;
    }

    TextView videoCallTitleView = (TextView) findViewById(R.id.title);
    switch (titleKind) {
      case 1:
      case 2:
      case 8:
        videoCallTitleView.setText(R.string.verify_google_title_parent);
        break;
      default:
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.verify_activity_multi;
  }

  @Override
  public void onPreInit() {
    super.onPreInit();

    // Missing extras fall back to verify type 1, title kind 0 and request code 272.
    title = getIntent().getStringExtra("TITLE");
    verifyType = getIntent().getIntExtra("VERIFY_TYPE", 1);
    titleKind = getIntent().getIntExtra("TITLE_KIND", 0);
    requestCode = getIntent().getIntExtra("REQUEST_CODE", 272);
  }

  @Override
  public void onFirstResume() {
    // setVerifyType must run before loadNextQuestion, because the first call builds the question
    // pool from verifyType.
    setupTitle();
    viewModel.setVerifyType(verifyType);
    viewModel.loadNextQuestion();
    AnalyticManager.getInstance().notifyVerifyShow(verifyType, requestCode, titleKind);
  }

  @Override
  public void afterInitViews() {
    super.afterInitViews();
    // Both observers follow this activity's lifecycle and redraw whenever loadNextQuestion posts a
    // new question and its options.
    viewModel.getQuestionLiveData().observe(this, new Observer<int[]>() {
      @Override
      public void onChanged(int[] digits) {
        // Factors are single digits, so each indexes the digit images directly.
        questionNumber1.setImageResource(viewModel.getDigitIds()[digits[0]]);
        questionNumber2.setImageResource(viewModel.getDigitIds()[digits[1]]);
      }
    });
    viewModel.getResultLiveData().observe(this, new Observer<int[]>() {
      @Override
      public void onChanged(int[] digits) {
        showResultDigits(digits);
      }
    });
  }

  @Override
  public void initViews() {
    super.initViews();
    //初始化ImageView
    closeView = findViewById(R.id.close);
    questionNumber1 = (ImageView) findViewById(R.id.question_number1);
    questionNumber2 = (ImageView) findViewById(R.id.question_number2);
    userResult1 = (ImageView) findViewById(R.id.user_result1);
    userResult2 = (ImageView) findViewById(R.id.user_result2);
    result1Number1 = (ImageView) findViewById(R.id.result1_number1);
    result1Number2 = (ImageView) findViewById(R.id.result1_number2);
    result2Number1 = (ImageView) findViewById(R.id.result2_number1);
    result2Number2 = (ImageView) findViewById(R.id.result2_number2);
    result3Number1 = (ImageView) findViewById(R.id.result3_number1);
    result3Number2 = (ImageView) findViewById(R.id.result3_number2);
    result4Number1 = (ImageView) findViewById(R.id.result4_number1);
    result4Number2 = (ImageView) findViewById(R.id.result4_number2);
    result5Number1 = (ImageView) findViewById(R.id.result5_number1);
    result5Number2 = (ImageView) findViewById(R.id.result5_number2);
    result6Number1 = (ImageView) findViewById(R.id.result6_number1);
    result6Number2 = (ImageView) findViewById(R.id.result6_number2);

    //初始化View
    result1Layout = findViewById(R.id.result1_layout);
    result2Layout = findViewById(R.id.result2_layout);
    result3Layout = findViewById(R.id.result3_layout);
    result4Layout = findViewById(R.id.result4_layout);
    result5Layout = findViewById(R.id.result5_layout);
    result6Layout = findViewById(R.id.result6_layout);
    // Factors and the chosen answer start with the question tint; checking an answer later changes
    // the answer tint.
    questionNumber1.setColorFilter(ContextCompat.getColor(getApplicationContext(),
            R.color.verify_question));
    questionNumber2.setColorFilter(ContextCompat.getColor(getApplicationContext(),
            R.color.verify_question));
    userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(),
            R.color.verify_question));
    userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(),
            R.color.verify_question));
    titleView = (TextView) findViewById(R.id.title);


    //设置点击监听
    result1Layout.setOnClickListener(this);
    result2Layout.setOnClickListener(this);
    result3Layout.setOnClickListener(this);
    result4Layout.setOnClickListener(this);
    result5Layout.setOnClickListener(this);
    result6Layout.setOnClickListener(this);

    // Closing counts as a cancel: result -1 is dispatched, reported and set, the same as in
    // onBackPressed.
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        VerifyResultManager.getInstance().dispatchActivityResult(requestCode,
                -1, null);
        AnalyticManager.getInstance().notifyCancel(verifyType, requestCode,
                titleKind);
        setResult(-1);
        MultiVerifyActivity.this.finish();
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Back is handled as a cancel and finishes without calling super, giving the same -1 outcome
    // as the close button.
    VerifyResultManager.getInstance().dispatchActivityResult(requestCode,
            -1, null);
    AnalyticManager.getInstance().notifyCancel(verifyType, requestCode,
            titleKind);
    setResult(-1);
    MultiVerifyActivity.this.finish();
  }

  @Override
  public void onClick(View v) {
    // Ignores taps while a previous answer is being checked or before any options exist.
    if (busy) {
      return;
    }

    int[] result = viewModel.getResultLiveData().getValue();
    if (result == null) {
      return;
    }

    // Layout n submits option n-1; any other view is ignored.
    if (v.getId() == R.id.result1_layout) {
      submitAnswer(result[0]);
    } else if (v.getId() == R.id.result2_layout) {
      submitAnswer(result[1]);
    } else if (v.getId() == R.id.result3_layout) {
      submitAnswer(result[2]);
    } else if (v.getId() == R.id.result4_layout) {
      submitAnswer(result[3]);
    } else if (v.getId() == R.id.result5_layout) {
      submitAnswer(result[4]);
    } else if (v.getId() == R.id.result6_layout) {
      submitAnswer(result[5]);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reports the screen as active on each resume, then clears busy after 500 ms through
    // DelayUtils.
    AnalyticManager.getInstance().notifyViewActivating("验证框");

    DelayUtils.postDelayed(new Runnable() {
      @Override
      public void run() {
        busy = false;
      }
    }, 500);
  }
}
