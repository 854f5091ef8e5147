/*
 * Shared constants for the verification puzzle: grid and answer sizes, lock and failure limits,
 * category labels and the view ids of the answer and selection slots.
 */
package com.jalnoren.plugin.verify;

public class VerifyConstants {

    /**
     * 49 is CHOICE_COUNT squared, which is the span of image indices 0..48 that AnswerGenerator
     * yields for categoryIndex 0..6.
     */
    public static final int FULL_GRID_SIZE = 49;
    public static final int FIRST_INDEX = 0;
    public static final int LOCK_SECONDS = 60;
    public static final int MIN_LEVEL = 3;
    public static final int ANSWER_COUNT = 6;
    public static final int CHOICE_COUNT = 7;
    public static final int MAX_FAILURES = 4;


    public static final String[] CATEGORY_NAMES = {
            "蔬菜", "水果", "饮料", "海洋生物",
            "陆地动物", "裤子", "裙子"
    };
    /**
     * Position i in this array is the slot that VerifyGame.onAnswerSelected maps to
     * answers.get(i).
     */
    public static final int[] ANSWER_VIEW_IDS = {
            R.id.iv_answer_1, R.id.iv_answer_2, R.id.iv_answer_3,
            R.id.iv_answer_4, R.id.iv_answer_5, R.id.iv_answer_6
    };


    public static final int[] SELECT_VIEW_IDS = {
            R.id.iv_select_1, R.id.iv_select_2, R.id.iv_select_3,
            R.id.iv_select_4, R.id.iv_select_5, R.id.iv_select_6
    };

}
