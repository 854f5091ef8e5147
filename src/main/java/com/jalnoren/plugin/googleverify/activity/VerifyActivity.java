/*
 * Shows a picture-based multiplication check. Two single-digit factors are drawn as images, and
 * the user taps one of six two-digit choices that should match their product. initData reads the
 * kind and place extras and builds a pool of question codes; initView finds the views and sets the
 * title; onCreate starts the first round, which picks a question, builds the choices and draws
 * them. A tap shows the picked number and blocks further taps. After 300 ms the activity finishes
 * with result 1 if the answer is correct, finishes with result 0 after three wrong tries, or
 * starts a new round. Closing finishes with result 0.
 */
package com.jalnoren.plugin.googleverify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.utils.BBLogUtil;

import java.util.ArrayList;

/**
 * <p>Description  : 图片数字验证.</p>
 */
public class VerifyActivity extends BaseAppActivity implements View.OnClickListener {

    ImageView questionNumber1, questionNumber2;
    ImageView userResult1, userResult2;
    ImageView result1Tens, result1Ones;
    ImageView result2Tens, result2Ones;
    ImageView result3Tens, result3Ones;
    ImageView result4Tens, result4Ones;
    ImageView result5Tens, result5Ones;
    ImageView result6Tens, result6Ones;
    View closeButton;
    View result1Layout, result2Layout, result3Layout, result4Layout, result5Layout, result6Layout;
    /**
     * Both factors lie between 3 and 9 and are kept in display order.
     */
    int[] questionOperands; // 两个因数
    /**
     * choices[k] is the value shown in result layout k+1, and onClick maps taps by that same
     * index.
     */
    int[] choices; // 随机的答案
    final int answerCount = 6; //答案个数
    final int maxAttempts = 3;
    final int initialValue = 0;
    final int[] digitImages = {R.mipmap.number_0, R.mipmap.number_1, R.mipmap.number_2, R.mipmap.number_3, R.mipmap.number_4,
            R.mipmap.number_5, R.mipmap.number_6, R.mipmap.number_7, R.mipmap.number_8, R.mipmap.number_9};
    /**
     * Each entry encodes one factor pair and is removed once asked, so no question repeats within
     * one launch.
     */
    ArrayList<Integer> candidates = new ArrayList<Integer>(); // 所有可能的答案
    /**
     * True from a tap until the delayed check ends; onClick drops taps while it is set, so one
     * answer is judged per round.
     */
    boolean answering = false; //是不是正在回答问题了

    int attempts = 0; // 回答的次数
    //Google验证，针对老父母的验证两个字
    int kind;
    String place = ""; //场景

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.verify_activity_test, null);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        kind = 0;
        if (intent != null) {
            kind = intent.getIntExtra("kind", 0);
            place = intent.getStringExtra("place");
        }

        //注意triangularNumber是以0为下标开始
        candidates.clear();
        // Keeps codes 4..45 except the two that follow each triangular number j(j-1)/2, with j =
        // round(sqrt(2i)). For example, 4 and 5 (triangular 3) are skipped, 6 is kept, 7 and 8
        // (triangular 6) are skipped, and 9 and 10 are kept. The skipped codes would decode to a
        // second factor of 1 or 2, so 28 codes remain, one per pair a≥b with both factors in 3..9.
        for (int i = 4; i <= 45; ++i) {
            int j = (int) (Math.sqrt(2 * i) + 0.5);
            int triangularNumber = j * (j - 1) / 2;
            if (i == triangularNumber + 1 || i == triangularNumber + 2) continue;
            candidates.add(i);
        }

        attempts = 0;
        answering = false;
    }

    @Override
    public void initView() {
        super.initView();
        closeButton = findViewById(R.id.close);
        // Reads kind, so initData must already have run.
        setupTitle();

        questionNumber1 = (ImageView) findViewById(R.id.question_number1);
        questionNumber2 = (ImageView) findViewById(R.id.question_number2);

        userResult1 = (ImageView) findViewById(R.id.user_result1);
        userResult2 = (ImageView) findViewById(R.id.user_result2);

        result1Tens = (ImageView) findViewById(R.id.result1_number1);
        result1Ones = (ImageView) findViewById(R.id.result1_number2);

        result2Tens = (ImageView) findViewById(R.id.result2_number1);
        result2Ones = (ImageView) findViewById(R.id.result2_number2);

        result3Tens = (ImageView) findViewById(R.id.result3_number1);
        result3Ones = (ImageView) findViewById(R.id.result3_number2);

        result4Tens = (ImageView) findViewById(R.id.result4_number1);
        result4Ones = (ImageView) findViewById(R.id.result4_number2);

        result5Tens = (ImageView) findViewById(R.id.result5_number1);
        result5Ones = (ImageView) findViewById(R.id.result5_number2);

        result6Tens = (ImageView) findViewById(R.id.result6_number1);
        result6Ones = (ImageView) findViewById(R.id.result6_number2);

        result1Layout = findViewById(R.id.result1_layout);
        result2Layout = findViewById(R.id.result2_layout);
        result3Layout = findViewById(R.id.result3_layout);
        result4Layout = findViewById(R.id.result4_layout);
        result5Layout = findViewById(R.id.result5_layout);
        result6Layout = findViewById(R.id.result6_layout);

        questionNumber1.setColorFilter(0xFF85564B);
        questionNumber2.setColorFilter(0xFF85564B);
        userResult1.setColorFilter(0xFFF75757);
        userResult2.setColorFilter(0xFFF75757);

        result1Layout.setOnClickListener(this);
        result2Layout.setOnClickListener(this);
        result3Layout.setOnClickListener(this);
        result4Layout.setOnClickListener(this);
        result5Layout.setOnClickListener(this);
        result6Layout.setOnClickListener(this);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AiolosAnalytics.get().recordEvent("e837e2fa-177b-41a4-82cf-228b7de9b5de");
                // Closing counts as a failed check and gives the same result 0 as running out of
                // tries.
                setResult(0);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!answering) {
            if (v.getId() == R.id.result1_layout) {
                showAnswer(choices[0]);
            } else if (v.getId() == R.id.result2_layout) {
                showAnswer(choices[1]);
            } else if (v.getId() == R.id.result3_layout) {
                showAnswer(choices[2]);
            } else if (v.getId() == R.id.result4_layout) {
                showAnswer(choices[3]);
            } else if (v.getId() == R.id.result5_layout) {
                showAnswer(choices[4]);
            } else if (v.getId() == R.id.result6_layout) {
                showAnswer(choices[5]);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws onto the views found in initView and reads the pool built in initData, so both
        // must have run first.
        initRound();
        AiolosAnalytics.get().recordEvent("7c6b6e47-a27e-4f35-908e-5b3e5f9d546e");
    }

    // 初始化
    private void initRound() {
        startRound();
    }

    //为每轮回答做初始化
    private void startRound() {
        generateQuestion();
        generateChoices();
        showQuestion();
    }

    /**
     * 随机生成两个数（1、2）和（c、d）
     * 1+2的和
     * c*d的乘积
     */
    private void generateQuestion() {
        // An empty pool leaves the previous question in place. At most three rounds run per
        // launch, so the 28-entry pool does not run out.
        if (candidates.size() == 0) return;
        int randomIndex = (int) (Math.random() * candidates.size());
        int questionIndex = candidates.get(randomIndex);
        candidates.remove(randomIndex);

        int index = (int) (Math.sqrt(2 * questionIndex) + 0.5);
        // Decodes code q: n = round(sqrt(2q)) is the larger factor and n - n(n+1)/2 + q the
        // smaller. For example, q=13 gives n=5 and 5-15+13=3, so the factors are 5 and 3; q=45
        // gives 9 and 9.
        index = index - (index + 1) * index / 2 + questionIndex;
        int first = (int) (Math.sqrt(2 * questionIndex) + 0.5);
        int second = index;
        // A random swap means the larger factor is not always shown first.
        if ((int) (Math.random() * 2) == 0) {
            int temp = first;
            first = second;
            second = temp;
        }
        questionOperands = new int[]{first, second};
        BBLogUtil.e("VerifyTestActivity", "questionIndex = " + questionIndex + ";" + first + "*" + second);
    }

    /**
     * 刷新所有题目及答案
     */
    private void showQuestion() {
        if (questionOperands == null || questionOperands.length != 2)
            return;
        if (choices == null || choices.length != answerCount)
            return;

        // The factors are single digits, so they index digitImages directly.
        questionNumber1.setImageResource(digitImages[questionOperands[0]]);
        questionNumber2.setImageResource(digitImages[questionOperands[1]]);

        // Every choice lies between 1 and 91, so /10 and %10 both give valid digit indexes; values
        // below 10 show a leading 0 image.
        result1Tens.setImageResource(digitImages[choices[0] / 10]);
        result1Ones.setImageResource(digitImages[choices[0] % 10]);
        result2Tens.setImageResource(digitImages[choices[1] / 10]);
        result2Ones.setImageResource(digitImages[choices[1] % 10]);
        result3Tens.setImageResource(digitImages[choices[2] / 10]);
        result3Ones.setImageResource(digitImages[choices[2] % 10]);
        result4Tens.setImageResource(digitImages[choices[3] / 10]);
        result4Ones.setImageResource(digitImages[choices[3] % 10]);
        result5Tens.setImageResource(digitImages[choices[4] / 10]);
        result5Ones.setImageResource(digitImages[choices[4] % 10]);
        result6Tens.setImageResource(digitImages[choices[5] / 10]);
        result6Ones.setImageResource(digitImages[choices[5] % 10]);

        // Hides the previous round's picked answer.
        userResult1.setVisibility(View.GONE);
        userResult2.setVisibility(View.GONE);
    }

    //生成答案，答案不能有相同的，保证每次答对只有一个，其他均为错误答案
    //需要保证有一个题目：1+2的和 及 c*d的积出现
    private void generateChoices() {
        if (questionOperands == null || questionOperands.length != 2)
            return;
        if (choices == null)
            choices = new int[answerCount];

        int product = questionOperands[0] * questionOperands[1]; //乘积
        int productIndex = (int) (Math.random() * answerCount); //乘积在console中哪个位置

        int sum = questionOperands[0] + questionOperands[1]; //相加
        // Drawn from five slots and shifted past productIndex, so the sum never shares the
        // product's slot. With productIndex 2, a draw of 2 becomes 3, while a draw of 1 stays 1.
        int sumIndex = (int) (Math.random() * (answerCount - 1)); //相加在console中哪个位置
        if (sumIndex >= productIndex) {
            sumIndex += 1;
        }

        ArrayList<Integer> choiceCandidates = new ArrayList<Integer>();
        // Distractors come from product±10, clamped to 1..99, minus the product and the sum; for
        // 5×3 that is 5..25 without 15 and 8. Since a+b < a·b for factors of at least 3, all six
        // values differ. The smallest pool, for 3×3, is 1..19 less two values, which leaves 17 for
        // the four picks.
        int lowerBound = product - 10;
        int upperBound = product + 10;
        if (lowerBound < 1)
            lowerBound = 1;
        if (upperBound > 99)
            upperBound = 99;
        for (int i = lowerBound; i <= upperBound; ++i) {
            if (i != product && i != sum)
                choiceCandidates.add(i);
        }

        for (int i = 0; i < answerCount; ++i) {
            if (productIndex == i) {
                choices[i] = product;
            } else {
                if (sumIndex == i) {
                    choices[i] = sum;
                } else {
                    int index = (int) (Math.random() * choiceCandidates.size());
                    choices[i] = choiceCandidates.get(index);
                    // Removing each pick keeps the distractors unique.
                    choiceCandidates.remove(index);
                }
            }
        }
    }

    private void showAnswer(int answer) {
        // Shows the tapped value in the two answer images while the check is pending.
        userResult1.setImageResource(digitImages[answer / 10]);
        userResult2.setImageResource(digitImages[answer % 10]);

        userResult1.setVisibility(View.VISIBLE);
        userResult2.setVisibility(View.VISIBLE);

        scheduleResultCheck(answer);
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so the delayed check runs on
     * that thread.
     */
    Handler handler = new Handler();

    private void scheduleResultCheck(final int answer) {
        // Set before posting, so taps during the 300 ms wait are ignored.
        answering = true;
        handler.postDelayed(new Runnable() {
            public void run() {
                // Counts judged answers, and the third wrong one ends the check with result 0.
                attempts++;
                boolean isCorrect = (questionOperands[0] * questionOperands[1] == answer);
                String actionName = isCorrect ? "正确" : "错误";
                AiolosAnalytics.get().recordEvent("85ea702c-86e9-4418-95d6-857006125438", actionName);
                if (isCorrect) {
                    setResult(1);
                    finish();
                } else if (attempts >= maxAttempts) {
                    setResult(0);
                    finish();
                } else {
                    startRound();
                }
                // Cleared after any new round is drawn, so the next tap applies to the fresh
                // choices.
                answering = false;
            }
        }, 300);
    }

    @Override
    public void setScreenRotation() {
    }

    private void setupTitle() {
        // With kind 0 or any value other than 1, the layout's own title stays.
        if (kind != 0) {
            TextView title = (TextView) findViewById(R.id.title);
            if (kind == 1) {
                title.setText(R.string.verify_google_title_parent); // 针对大人的验证信息
            }
        }
    }
}
