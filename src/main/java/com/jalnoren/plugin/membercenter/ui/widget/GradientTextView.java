/*
 * Draws the view's current text itself, centered in the view, with a two-color vertical gradient
 * spanning the view's full height. The paint cached at construction is the view's own text paint,
 * so each draw sets a fresh shader on it before drawing the text.
 */
package com.jalnoren.plugin.membercenter.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Text view that draws its text centered with a vertical gradient.
 */
public class GradientTextView extends AutoTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    private final Rect textBounds = new Rect();

    public GradientTextView(Context context) {
        super(context);
        initPaint();
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // When the patch proxy reports the call as supported, the method returns before the view's
        // paint is cached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
            return;
        }
        // This is the text view's own paint, so the shader set in onDraw stays on it after the
        // draw.
        paint = getPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "onDraw(Canvas)",
                new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        String text = getText().toString();
        // Measures the tight glyph bounds of the whole text, and these bounds drive both centering
        // offsets below.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // With null positions the two colors are spread evenly from the top (y = 0) to the bottom
        // of the view, and REPEAT applies only beyond that range.
        LinearGradient shader = new LinearGradient(0, 0, 0, this.getHeight(), new int[]{0xFFFF811F, 0xFFFD5300}, null, Shader.TileMode.REPEAT);
        paint.setShader(shader);

        // x centers the bounds width, and y puts the baseline half the bounds height below the
        // middle; for example, a 200×100 view with 80×30 bounds draws at (60, 65).
        canvas.drawText(text, this.getMeasuredWidth() / 2f - textBounds.width() / 2f, this.getMeasuredHeight() / 2f + textBounds.height() / 2f, paint);
    }

}
