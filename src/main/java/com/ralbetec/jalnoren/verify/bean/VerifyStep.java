/*
 * Carries one step of a verify page as a message with a progress value and a total. It has plain
 * getters and setters and does not check that progress stays within total.
 */
package com.ralbetec.jalnoren.verify.bean;

/**
 * 验证页步骤
 */

public class VerifyStep {
    private String message;
    private int progress;
    private int total;

    public int getProgress() {
        return progress;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getMessage() {
        return message;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
