/*
 * An ImageView that clips its drawing to a rounded rectangle and then strokes a rounded border
 * over it. Radius, width and color are public fields that are read on each draw.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners (mCornerRadius) and a border (mBorderWidth in mBorderColor)
 */
public class BBUISuperImageView extends ImageView {

    /**
     * Nothing here calls invalidate when these change, so a new value shows on the next redraw. A
     * value of 0 turns off the matching clip or border.
     */
    public int mBorderColor;
    public float mBorderWidth;
    public float mCornerRadius;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public BBUISuperImageView(Context context) {
        super(context);
    }

    public BBUISuperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        if (mCornerRadius > 0) {
            clip.reset();
            clip.addRoundRect(bounds, mCornerRadius, mCornerRadius, Path.Direction.CW);
            // The clip is set before super.onDraw so that the image itself is cut to the rounded
            // shape.
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
        if (mBorderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(mBorderColor);
            borderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so insetting by half its width keeps all of it
            // inside the view. For example, a width of 4 insets the rectangle by 2 on each side.
            bounds.inset(mBorderWidth / 2, mBorderWidth / 2);
            canvas.drawRoundRect(bounds, mCornerRadius, mCornerRadius, borderPaint);
        }
    }
}
