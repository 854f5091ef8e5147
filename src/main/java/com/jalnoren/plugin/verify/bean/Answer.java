/*
 * right is fixed when the option is made, while index (0 until set) and bitmap (null until set)
 * are filled in later; for example, index 15 belongs to class 2, since 15 / 7 = 2.
 */
package com.jalnoren.plugin.verify.bean;

import android.graphics.Bitmap;

/**
 * 图片验证的一个选项：第 index 张图片（每类 7 张：index / 7 为类别），是否属于要点的类别
 */
public class Answer {
    private final boolean right;
    private int index;
    private Bitmap bitmap;

    public Answer(boolean right) {
        this.right = right;
    }

    public boolean isRight() {
        return right;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
