/*
 * Paints the letterbox background used when the game view is capped to an aspect ratio: a dark
 * solid fill overlaid with faint diagonal stripes. One repeating, hard-edged LinearGradient is
 * drawn twice per frame, rotated to 135° and then to 45°, which produces a crosshatch.
 */
package com.ralbetec.jalnoren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.superdo.magina.autolayout.AutoLayout;

public class RatioLinearLayout extends LinearLayout {
    /**
     * The gradient runs from GRADIENT_EXTENT to -GRADIENT_EXTENT unit sizes, so each repeat of the
     * pattern spans 22 units.
     */
    private static final int GRADIENT_EXTENT = -11;
    private Paint paint;
    private LinearGradient gradient;
    private Matrix gradientMatrix;

    public RatioLinearLayout(Context context) {
        this(context, null);
    }

    public RatioLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupShader();
    }

    private void setupShader() {
        // Required for onDraw to run, because a LinearLayout otherwise skips drawing itself.
        setWillNotDraw(false);
        setBackgroundColor(0xff232323);

        // 创建 Paint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader below repeats the stop at 0.5 to make a hard edge: the first half of each
        // period is translucent white, the second half is transparent, and REPEAT tiles the
        // pattern.
        paint.setStyle(Paint.Style.FILL);
        // 创建 Shader
        gradient = new LinearGradient(GRADIENT_EXTENT * AutoLayout.getUnitSize(), 0,
                -GRADIENT_EXTENT * AutoLayout.getUnitSize(), 0,
                new int[]{0x10FFFFFF, 0x10FFFFFF, 0x00000000, 0x00000000},
                new float[] { 0 , 0.5f, 0.5f, 1},
                Shader.TileMode.REPEAT);
        gradientMatrix = new Matrix();
        gradientMatrix.setRotate(135);
        gradient.setLocalMatrix(gradientMatrix);
        paint.setShader(gradient);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint != null) {
            // Rotation is reset to 135 on every frame because the previous frame left it at 45.
            gradientMatrix.setRotate(135);
            gradient.setLocalMatrix(gradientMatrix);
            // 绘制矩形
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);

            // A second pass with the same paint at 45° crosses the first set of stripes.
            gradientMatrix.setRotate(45);
            gradient.setLocalMatrix(gradientMatrix);
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        }
    }
}
