/*
 * Holds one selectable entry of a verify page: its label, hint, position and whether it is
 * selected. Only the selection flag is set at construction, so label and hint start null and
 * position starts at 0 until their setters run.
 */
package com.ralbetec.jalnoren.verify.bean;

/**
 * 验证项
 */

public class VerifyItem {
    private String label;
    private boolean selected;
    private int position;
    private String hint;

    public VerifyItem(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }
}
