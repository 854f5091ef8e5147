/*
 * Builds the Answer lists for a puzzle round. Correct answers are drawn at random from one
 * category's row of seven image indices, and wrong answers are drawn from a caller-supplied index
 * pool. Each Answer carries its index and the bitmap loaded from assets for that index.
 */
package com.jalnoren.plugin.verify.puzzle;

import static com.jalnoren.plugin.verify.VerifyConstants.CHOICE_COUNT;

import android.graphics.Bitmap;

import com.jalnoren.app.App;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnswerGenerator {

    /**
     * Picks count distinct indices from 0..6 in row categoryIndex; for example categoryIndex 2 gives indices
     * 14..20. count above 7 throws IndexOutOfBounds.
     */
    public static List<Answer> createCorrectAnswers(int count, int categoryIndex) {
        List<Answer> answers = new ArrayList<>();
        List<Integer> validIndices = new ArrayList<>();

        for (int i = 0; i < CHOICE_COUNT; i++) {
            validIndices.add(i);
        }

        // Shuffling and then taking the first count entries gives distinct picks with no repeats.
        Collections.shuffle(validIndices);

        for (int i = 0; i < count; i++) {
            int index = validIndices.get(i) + categoryIndex * CHOICE_COUNT;
            Answer answer = new Answer(true);
            answer.setIndex(index);
            Bitmap bitmap = BitmapUtil.getBitmapFromAssets(App.get(), getAnswerImagePath(index));
            answer.setBitmap(bitmap);
            answers.add(answer);
        }
        return answers;
    }

    public static List<Answer> createWrongAnswers(List<Integer> tempIndices, int answerCount) {
        List<Answer> answers = new ArrayList<>();
        // Shuffles the caller's list in place, so its order changes; an answerCount above its size
        // throws IndexOutOfBounds.
        Collections.shuffle(tempIndices);

        for (int i = 0; i < answerCount; i++) {
            int index = tempIndices.get(i);
            Answer answer = new Answer(false);
            answer.setIndex(index);
            Bitmap bitmap = BitmapUtil.getBitmapFromAssets(App.get(), getAnswerImagePath(index));
            answer.setBitmap(bitmap);
            answers.add(answer);
        }
        return answers;
    }

    private static String getAnswerImagePath(int index) {
        // Index 12, for example, maps to verify/12verify.png in the app's assets.
        return "verify/" + index + "verify.png";

    }
}
