package com.ralbetec.jalnoren.verify.bean;

import android.text.SpannableString;

import java.util.List;

/**
 * 验证页状态
 */

public class VerifyState {
    /**
     * Per-page state. reset() uses -1 in pageIndex and attempts to mean "not started", which is
     * different from 0.
     */
    private int pageIndex;
    private int attempts;
    private int maxAttempts;
    private SpannableString hintText;
    private List<VerifyItem> items;

    public void setItems(List<VerifyItem> items) {
        this.items = items;
    }

    public void setHintText(SpannableString hintText) {
        this.hintText = hintText;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<VerifyItem> getItems() {
        return items;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public int getAttempts() {
        return attempts;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public SpannableString getHintText() {
        return hintText;
    }

    /**
     * The items list is cleared in place rather than replaced, so any other holder of the same
     * list sees it emptied. The hint becomes an empty span, never null.
     */
    public void reset() {
        pageIndex = -1;
        attempts = -1;
        maxAttempts = 0;
        hintText = new SpannableString("");
        if (items != null) {
            items.clear();
        }
    }
}
