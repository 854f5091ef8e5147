/*
 * Builds verification puzzles: a picture-picking question and a set of numeric answer options.
 * createQuestion reuses one VerifyState and one choices list on every call, clearing and refilling
 * the objects it handed back before. It picks two new category indices, colours the hint naming
 * them, then fills six items: two or three from those two categories plus fillers from outside
 * both, shuffled together. generateOptions separately builds eight numbers around the product of
 * two factors.
 */
package com.ralbetec.jalnoren.verify.repository;

import android.app.Application;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.bean.VerifyItem;
import com.ralbetec.jalnoren.verify.bean.VerifyState;
import com.ralbetec.jalnoren.verify.config.VerifyConstants;
import com.ralbetec.jalnoren.verify.utils.VerifyItemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description： 验证数据实现
 */

public class VerifyRepositoryImpl implements VerifyDataSource {
    /**
     * Only the first six slots can hold the right answer or the sum decoy; slots 6 and 7 always
     * get fillers.
     */
    public static final int CHOICE_COUNT = 8;
    public List<VerifyItem> choices = new ArrayList<>();
    public ForegroundColorSpan primarySpan;  //主题色
    public ForegroundColorSpan accentSpan;   //点颜色
    public ForegroundColorSpan secondarySpan;//主题色
    public ForegroundColorSpan highlightSpan;//非主体色
    /**
     * Created on the first createQuestion call and reused after that.
     */
    public VerifyState question;

    public final int[] numberImageIds = {R.mipmap.number_0,
            R.mipmap.number_1,
            R.mipmap.number_2,
            R.mipmap.number_3,
            R.mipmap.number_4,
            R.mipmap.number_5,
            R.mipmap.number_6,
            R.mipmap.number_7,
            R.mipmap.number_8,
            R.mipmap.number_9};

    public VerifyRepositoryImpl(Application application) {

    }

    private ForegroundColorSpan createSpan(String colorName) {
        return new ForegroundColorSpan(Color.parseColor(colorName));
    }

    private int[] buildOptions(int[] curAnswer) {
        int[] options = new int[CHOICE_COUNT];
        // Needs curAnswer to hold at least two entries; the product is the right answer.
        int answer = curAnswer[0] * curAnswer[1];
        // rightPos falls in 0..5; errorPos is drawn from 0..4 and moved up one when at or past
        // rightPos, so it also lands in 0..5 but never equals rightPos.
        int rightPos = (int) (Math.random() * 6);
        int errorAnswer = curAnswer[0] + curAnswer[1];
        int errorPos = (int) (Math.random() * 5);
        if (errorPos >= rightPos) {
            errorPos += 1;
        }
        List<Integer> numbers = new ArrayList<>();
        int result;
        // Fillers come from answer plus or minus 10, clamped to 1..99, without the answer and the
        // sum. Example: curAnswer {3,4} gives answer 12 and sum 7, range 2..22, leaving 19 fillers
        // for the six other slots.
        int start = answer - 10;
        int end = answer + 10;
        if (start < 1) {
            start = 1;
        }
        if (end > 99) {
            end = 99;
        }
        for (int i = start; i <= end; i++) {
            result = i;
            if (result != answer && result != errorAnswer) {
                numbers.add(result);
            }
        }
        for (int i = 0; i < CHOICE_COUNT; i++) {
            if (rightPos == i) {
                options[i] = answer;
            } else if (errorPos == i) {
                options[i] = errorAnswer;
            } else {
                int randomIndex = (int) (Math.random() * numbers.size());
                options[i] = numbers.get(randomIndex);
                // Removing each drawn value keeps the fillers distinct.
                numbers.remove(randomIndex);
            }
        }

        return options;
    }


    private void resetChoices() {
        choices.clear();
        //先添加正确答案的两个选项
        addPairChoices();
        //随机添加正确答案之外的选项
        fillRandomChoices();
    }

    private void buildPrompt() {
        int firstIndex = question.getFirstIndex();
        int secondIndex = question.getSecondIndex();
        String hintText = "请点击下图中所有的" + VerifyConstants.options[firstIndex] + "和" + VerifyConstants.options[secondIndex];
        int hintTextL = VerifyConstants.options[firstIndex].length();
        SpannableString mSpan = new SpannableString(hintText);
        int length = hintText.length();
        // The hint prefix is nine characters, so 0..9 colours it, then the first name, the
        // one-character joiner and the second name. Example: a two-character first name puts the
        // accent on 9..11, the joiner on 11..12 and the highlight from 12 to the end.
        mSpan.setSpan(primarySpan, 0, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpan.setSpan(accentSpan, 9, 9 + hintTextL, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpan.setSpan(secondarySpan, 9 + hintTextL, 9 + hintTextL + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpan.setSpan(highlightSpan, 9 + hintTextL + 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        question.setHintText(mSpan);
    }

    private void pickAnswerIndices() {
        List<Integer> candidateArr = new ArrayList<>();
        for (int i = 0; i < VerifyConstants.options.length; i++) {
            // Skips the indices the question holds at this point, so at least two other options
            // must remain.
            if (i == question.getFirstIndex() || i == question.getSecondIndex()) {
                continue;
            }
            candidateArr.add(i);
        }
        Collections.shuffle(candidateArr);
        question.setFirstIndex(candidateArr.get(0));
        question.setSecondIndex(candidateArr.get(1));
    }

    private void addPairChoices() {
        final int secondCount;
        final int firstCount;
        final long currentTime = System.currentTimeMillis();
        // An even millisecond gives one of each, two answers in all; an odd one splits three
        // answers by the parity of the second. Example: 1001 ms gives firstCount 1001/1000%2+1 = 2
        // and secondCount 1.
        if (currentTime % 2 == 0) {
            secondCount = 1;
            firstCount = 1;
        } else {
            firstCount = (int) (currentTime / 1000 % 2 + 1);
            secondCount = 3 - firstCount;
        }
        question.setTotalAnswers(firstCount + secondCount);
        choices.addAll(VerifyItemUtils.createRandomItems(firstCount, question.getFirstIndex()));
        choices.addAll(VerifyItemUtils.createRandomItems(secondCount, question.getSecondIndex()));
    }

    private void fillRandomChoices() {
        // Tops the list up to six items, so 4 or 3 fillers are drawn.
        int remaining = 6 - choices.size();
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < VerifyConstants.TOTAL_CELLS; i++) {
            if (VerifyItemUtils.isOutsideGroups(i, question.getFirstIndex(), question.getSecondIndex())) {
                result.add(i);
            }
        }
        choices.addAll(VerifyItemUtils.createItemsFromList(result, remaining));
        // The matching items were added first, so this shuffle spreads them among the fillers.
        Collections.shuffle(choices);
    }

    private void initSpans() {
        // Each span is created once and reused by every later prompt.
        if (primarySpan == null) {
            primarySpan = createSpan("#3f5abf");
        }
        if (accentSpan == null) {
            accentSpan = createSpan("#ff3874");
        }
        if (secondarySpan == null) {
            secondarySpan = createSpan("#3f5abf");
        }
        if (highlightSpan == null) {
            highlightSpan = createSpan("#ff3874");
        }
    }

    @Override
    public int getTitleRes(int cur) {

        // Example: cur 7 or 1 gives title1, 2 gives title2, 3 to 6 give title3 and any other
        // value, including 0, gives title4.
        if (cur == 7) {
            return R.mipmap.title1;
        } else if (cur == 1) {
            return R.mipmap.title1;
        } else if (cur == 2) {
            return R.mipmap.title2;
        } else if (cur == 3 || cur == 4 || cur == 6 || cur == 5) {
            return R.mipmap.title3;
        } else {
            return R.mipmap.title4;
        }
    }

    @Override
    public int[] getNumberImageIds() {
        // Hands out the field array itself, so a caller's change affects every later call.
        return numberImageIds;
    }

    @Override
    public int[] generateOptions(int[] curAnswer) {
        return buildOptions(curAnswer);
    }

    @Override
    public VerifyState createQuestion() {
        if (question == null) {
            question = new VerifyState();
        }
        choices.clear();
        question.reset();
        // Spans must exist before buildPrompt, and indices must be picked before buildPrompt and
        // resetChoices, which both read them.
        initSpans();
        pickAnswerIndices();
        buildPrompt();
        resetChoices();
        // The same list instance is set on every call.
        question.setItems(choices);
        return question;
    }
}
