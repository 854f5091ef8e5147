/*
 * Builds a solid GradientDrawable with a separate radius for each corner.
 */
package com.jalnoren.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 以代码生成的背景
 */
public class DrawableUtil {

    /**
     * 纯色背景，四个角（左上、右上、右下、左下）各自的圆角半径（像素）
     */
    public static Drawable getRoundCornerBg(int color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // setCornerRadii takes an x and a y radius per corner, and each value is repeated so every
        // corner is circular.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
