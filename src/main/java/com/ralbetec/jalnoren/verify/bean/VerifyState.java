/*
 * Holds the mutable state of one verify page: two index slots, a count of answers, a styled hint
 * and the list of items. reset puts all of these back to their starting values.
 */
package com.ralbetec.jalnoren.verify.bean;

import android.text.SpannableString;

import java.util.List;

/**
 * 验证页状态
 */

public class VerifyState {
    /**
     * Per-page state. reset() uses -1 in firstIndex and secondIndex to mean "not started", which is
     * different from 0.
     */
    private int firstIndex;
    private int secondIndex;
    private int totalAnswers;
    private SpannableString hintText;
    private List<VerifyItem> items;

    public void setItems(List<VerifyItem> items) {
        this.items = items;
    }

    public void setHintText(SpannableString hintText) {
        this.hintText = hintText;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public List<VerifyItem> getItems() {
        return items;
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public void setTotalAnswers(int totalAnswers) {
        this.totalAnswers = totalAnswers;
    }

    public int getSecondIndex() {
        return secondIndex;
    }

    public int getTotalAnswers() {
        return totalAnswers;
    }

    public SpannableString getHintText() {
        return hintText;
    }

    /**
     * Clears in place: the item list keeps its identity and is emptied, so any other holder of the
     * same list also sees it empty. A null list stays null.
     */
    public void reset() {
        firstIndex = -1;
        secondIndex = -1;
        totalAnswers = 0;
        // An empty SpannableString rather than null, so getHintText returns a non-null value after
        // reset.
        hintText = new SpannableString("");
        if (items != null) {
            items.clear();
        }
    }
}
