/*
 * Draws a rounded body with an optional blurred drop shadow, an optional inner shadow and an
 * optional border, all sized from XML attributes scaled by AutoLayout's unit size. init reads the
 * attributes and builds each layer only when both its color and its width are non-zero. The drop
 * shadow is an extra child whose negative margins let a Paint shadow layer reach past this
 * layout's bounds. The inner shadow is a full-size child that blurs a bitmap and composites it
 * into the rounded shape, and the border is stroked over all children in dispatchDraw. onLayout
 * keeps mRectF equal to this layout's bounds for the border and the inner view, and the inner view
 * borrows and restores the shared mPaint while drawing.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Shadow views are added during construction, before any children inflated from XML, so they sit
 * at the bottom of the drawing order.
 */
public class AutoRoundShadowView extends RelativeLayout {
    private Paint mBorderPaint;
    private Paint mPaint;
    /**
     * Bounds (0,0,width,height), refreshed in every onLayout; the border and the inner view's body
     * both draw it, so it is meaningful only after the first layout.
     */
    private RectF mRectF;
    private Paint mShadowOutsidePaint;
    /**
     * Inner-shadow geometry in pixels: the offsets shift the cut-out rect drawn in StrokeInnerView
     * and each padding is subtracted from its own edge.
     */
    private int strokeInnerOffsetX;
    private int strokeInnerOffsetY;
    private int strokeInnerPaddingBottom;
    private int strokeInnerPaddingLeft;
    private int strokeInnerPaddingRight;
    private int strokeInnerPaddingTop;
    private StrokeInnerView strokeInnerView;
    /**
     * Negative margins of the outside view, derived in init from the shadow width plus dx or dy;
     * left always equals right and top equals bottom.
     */
    private int strokeOutsidePaddingBottom;
    private int strokeOutsidePaddingLeft;
    private int strokeOutsidePaddingRight;
    private int strokeOutsidePaddingTop;
    private StrokeOutsideView strokeOutsideView;
    /**
     * Fill color of the rounded body, used by both shadow views; 0 when the attribute is absent.
     */
    private int strokeColor = 0;
    private int strokeInnerColor = 0;
    private int strokeInnerWidth = 0;
    private int strokeOutsideColor = 0;
    private int strokeOutsideWidth = 0;
    /**
     * Corner radius in pixels kept as a float, unlike the other sizes, which pass through
     * LayoutUtil.float2Int.
     */
    private float strokeRound = 0;
    private int strokeOutsideDx = 0;
    private int strokeOutsideDy = 0;
    private int strokeBorderColor = 0;
    private int strokeBorderWidth = 0;

    /**
     * Without attributes every color and width stays 0, so no shadow view and no border paint are
     * created; only the fill paint is set up.
     */
    public AutoRoundShadowView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoRoundShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoRoundShadowView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Meant to run once per instance from a constructor, since each call adds another set of
     * shadow views.
     */
    public void init(Context context, AttributeSet attrs) {
        // Keeping clipping off lets the outside view's negative margins actually paint beyond this
        // layout's area.
        setClipChildren(false);
        setClipToPadding(false);
        // ViewGroups skip onDraw by default.
        setWillNotDraw(false);
        // Each size attribute is a float in AutoLayout units multiplied by this factor; e.g. a
        // unit size of 2.0 and auto_shadow_outside_width=5 give a 10-pixel shadow radius.
        float unitSize = AutoLayout.getUnitSize();
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(
                    attrs, R.styleable.AutoRoundShadowView);
            this.strokeColor = typedArray.getColor(
                    R.styleable.AutoRoundShadowView_auto_shadow_color, 0);
            this.strokeInnerColor = typedArray.getColor(
                    R.styleable.AutoRoundShadowView_auto_shadow_inner_color, 0);
            this.strokeInnerWidth = LayoutUtil
                    .float2Int(unitSize
                            * typedArray
                            .getFloat(
                                    R.styleable.AutoRoundShadowView_auto_shadow_inner_width,
                                    0.0F));
            this.strokeInnerOffsetX = LayoutUtil
                    .float2Int(unitSize
                            * typedArray
                            .getFloat(
                                    R.styleable.AutoRoundShadowView_auto_shadow_inner_offset_x,
                                    0.0F));
            this.strokeInnerOffsetY = LayoutUtil
                    .float2Int(unitSize
                            * typedArray
                            .getFloat(
                                    R.styleable.AutoRoundShadowView_auto_shadow_inner_offset_y,
                                    0.0F));
            this.strokeInnerPaddingLeft = LayoutUtil
                    .float2Int(unitSize
                            * typedArray
                            .getFloat(
                                    R.styleable.AutoRoundShadowView_auto_shadow_inner_padding_left,
                                    0.0F));
            this.strokeInnerPaddingTop = LayoutUtil
                    .float2Int(unitSize
                            * typedArray
                            .getFloat(
                                    R.styleable.AutoRoundShadowView_auto_shadow_inner_padding_top,
                                    0.0F));
            this.strokeInnerPaddingRight = LayoutUtil
                    .float2Int(unitSize
                            * typedArray
                            .getFloat(
                                    R.styleable.AutoRoundShadowView_auto_shadow_inner_padding_right,
                                    0.0F));
            this.strokeInnerPaddingBottom = LayoutUtil
                    .float2Int(unitSize
                            * typedArray
                            .getFloat(
                                    R.styleable.AutoRoundShadowView_auto_shadow_inner_padding_bottom,
                                    0.0F));
            this.strokeOutsideColor = typedArray.getColor(
                    R.styleable.AutoRoundShadowView_auto_shadow_outside_color, 0);
            this.strokeOutsideWidth = LayoutUtil
                    .float2Int(unitSize
                            * typedArray
                            .getFloat(
                                    R.styleable.AutoRoundShadowView_auto_shadow_outside_width,
                                    0.0F));
            this.strokeOutsideDx = LayoutUtil
                    .float2Int(unitSize
                            * typedArray
                            .getFloat(
                                    R.styleable.AutoRoundShadowView_auto_shadow_outside_dx,
                                    0.0F));
            this.strokeOutsideDy = LayoutUtil
                    .float2Int(unitSize
                            * typedArray
                            .getFloat(
                                    R.styleable.AutoRoundShadowView_auto_shadow_outside_dy,
                                    0.0F));
            this.strokeBorderColor = typedArray.getColor(
                    R.styleable.AutoRoundShadowView_auto_shadow_border_color, 0);
            this.strokeBorderWidth = LayoutUtil
                    .float2Int(unitSize
                            * typedArray
                            .getFloat(
                                    R.styleable.AutoRoundShadowView_auto_shadow_border_width,
                                    0.0F));
            this.strokeRound = (unitSize * typedArray.getFloat(
                    R.styleable.AutoRoundShadowView_auto_shadow_round, 0.0F));
        }
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. StrokeInnerView changes this paint's color and xfermode
        // while drawing and puts back strokeColor and a null xfermode at the end.
        this.mPaint = new Paint(1);
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setColor(this.strokeColor);
        this.mRectF = new RectF();
        // When either value is 0, strokeOutsideView and mShadowOutsidePaint stay null, which
        // onLayout and setStrokeRound check.
        if ((this.strokeOutsideWidth != 0) && (this.strokeOutsideColor != 0)) {
            // Initialize outside shadow paint.
            this.mShadowOutsidePaint = new Paint(1);
            this.mShadowOutsidePaint.setStyle(Paint.Style.FILL);
            this.mShadowOutsidePaint.setAntiAlias(true);
            this.mShadowOutsidePaint.setColor(this.strokeColor);
            // The shape is filled with the body color while the shadow layer paints a blur of
            // radius strokeOutsideWidth, shifted by dx and dy, in the outside color.
            this.mShadowOutsidePaint.setShadowLayer(this.strokeOutsideWidth, this.strokeOutsideDx,
                    this.strokeOutsideDy, this.strokeOutsideColor);

            // Negative margins let the shadow view extend beyond this view's bounds.
            this.strokeOutsidePaddingLeft = (-this.strokeOutsideWidth - this.strokeOutsideDx);
            // E.g. width 10, dx 4, dy 6 give left and right margins of -14 and top and bottom of
            // -16, so the child is 28 px wider and 32 px taller than this layout.
            this.strokeOutsidePaddingTop = (-this.strokeOutsideWidth - this.strokeOutsideDy);
            this.strokeOutsidePaddingRight = (-this.strokeOutsideWidth - this.strokeOutsideDx);
            this.strokeOutsidePaddingBottom = (-this.strokeOutsideWidth - this.strokeOutsideDy);

            this.strokeOutsideView = new StrokeOutsideView(context);
            // -1 is MATCH_PARENT; with the negative margins the child spans this layout plus the
            // margin area.
            LayoutParams layoutParams = new LayoutParams(-1, -1);
            layoutParams.setMargins(this.strokeOutsidePaddingLeft,
                    this.strokeOutsidePaddingTop, this.strokeOutsidePaddingRight,
                    this.strokeOutsidePaddingBottom);
            // Added first, so the inner view added next draws on top of it.
            addView(this.strokeOutsideView, layoutParams);
        }

        // Full-size child; because it matches this layout exactly, its coordinates line up with
        // mRectF.
        if ((this.strokeInnerColor != 0) && (this.strokeInnerWidth != 0)) {
            this.strokeInnerView = new StrokeInnerView(context);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(this.strokeInnerView, lp);
        }

        // mBorderPaint stays null when either value is 0, and dispatchDraw then skips the border.
        if ((this.strokeBorderColor != 0) && (this.strokeBorderWidth != 0)) {
            this.mBorderPaint = new Paint();
            this.mBorderPaint.setStyle(Paint.Style.STROKE);
            this.mBorderPaint.setAntiAlias(true);
            this.mBorderPaint.setColor(this.strokeBorderColor);
            this.mBorderPaint.setStrokeWidth(this.strokeBorderWidth);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // On API 19 and below, when layout reports a change, the children get explicit pixel sizes
        // and positions equal to what MATCH_PARENT and the margins describe; setLayoutParams then
        // requests another layout pass.
        if ((changed) && (Build.VERSION.SDK_INT <= 19)) {
            if (this.strokeOutsideView != null) {
                RelativeLayout.LayoutParams outsideParams = (RelativeLayout.LayoutParams) this.strokeOutsideView
                        .getLayoutParams();
                // With the earlier -14/-16 margins, a 200x100 layout gives the outside child
                // 228x132, placed at (-14,-16).
                outsideParams.width = (getWidth() - this.strokeOutsidePaddingLeft - this.strokeOutsidePaddingRight);
                outsideParams.height = (getHeight() - this.strokeOutsidePaddingTop - this.strokeOutsidePaddingBottom);
                this.strokeOutsideView.setX(this.strokeOutsidePaddingLeft);
                this.strokeOutsideView.setY(this.strokeOutsidePaddingTop);
                this.strokeOutsideView.setLayoutParams(outsideParams);
            }

            if (this.strokeInnerView != null) {
                RelativeLayout.LayoutParams innerParams = (RelativeLayout.LayoutParams) this.strokeInnerView
                        .getLayoutParams();
                innerParams.width = getWidth();
                innerParams.height = getHeight();
                this.strokeInnerView.setLayoutParams(innerParams);
            }
        }

        // Updated on every pass after the children are laid out, so the border and the inner
        // view's body follow the current size.
        this.mRectF.set(0.0F, 0.0F, getWidth(), getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the shadow views do not paint over this border. The stroke
        // is centred on mRectF's edge, so half its width lies outside the rect.
        if (this.mBorderPaint != null) {
            canvas.drawRoundRect(this.mRectF,
                    this.strokeRound, this.strokeRound,
                    this.mBorderPaint);
        }
    }

    // Stack blur over the RGB channels; the alpha channel is kept as is.
    public static Bitmap doBlur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        // With false the work is done on a mutable copy and the input is untouched; with true the
        // input itself is overwritten by setPixels, so it must be mutable.
        if (!canReuseInBitmap) {
            bitmap = bitmap.copy(bitmap.getConfig(), true);
        }

        // A radius below 1 yields null, after any copy has been made, so callers must check the
        // result as drawShadowInner does.
        if (radius < 1) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;

        int[] pix = new int[pixelCount];
        bitmap.getPixels(pix, 0, width, 0, 0, width, height);

        int widthMax = width - 1;
        int heightMax = height - 1;

        // Window length; radius 2 gives a window of 5 pixels.
        int div = radius + radius + 1;

        int[] red = new int[pixelCount];
        int[] green = new int[pixelCount];
        int[] blue = new int[pixelCount];

        // Caches clamped far-edge indices, filled in the first row for the horizontal pass and in
        // the first column for the vertical one, so it needs max(width,height) slots.
        int[] vmin = new int[Math.max(width, height)];
        // Window weights rise from 1 to radius+1 and fall back, summing to (radius+1) squared,
        // which dv divides by. For radius 2 the weights are 1,2,3,2,1, divSumSquare is 9 and dv
        // has 2304 entries; the largest sum, 255*9=2295, stays in range and maps to 255.
        int divSum = div + 1 >> 1;
        int divSumSquare = divSum * divSum;

        int[] dv = new int[divSumSquare * 256];
        int dvLength = dv.length;
        for (int index = 0; index < dvLength; ++index) {
            dv[index] = (index / divSumSquare);
        }
        int offset;
        int boutsum;
        int binsum;
        int ginsum;
        int goutsum;
        int rsum;
        int gsum;
        int bsum;
        int rinsum;
        int routsum;
        // Ring buffer with the RGB of every pixel in the current window; stackPointer marks its
        // centre.
        int[][] stack = new int[div][3];

        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        // First pass blurs each row horizontally, reading pix and writing the red, green and blue
        // arrays.
        for (int y = 0; y < height; ++y) {
            rsum = 0;
            gsum = 0;
            bsum = 0;
            rinsum = 0;
            routsum = 0;
            goutsum = 0;
            ginsum = 0;
            binsum = 0;
            boutsum = 0;

            // Seeds the window for x=0: positions left of the row repeat pixel 0 and positions
            // past its end repeat the last pixel. The in-sums hold the centre and left half, the
            // out-sums the right half.
            for (offset = -radius; offset <= radius; ++offset) {
                int p = pix[(yi + Math.min(widthMax, Math
                        .max(offset, 0)))];
                int[] sir = stack[(offset + radius)];
                sir[0] = ((p & 0xFF0000) >> 16);
                sir[1] = ((p & 0xFF00) >> 8);
                sir[2] = (p & 0xFF);
                int rbs = r1 - Math.abs(offset);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (offset > 0) {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                } else {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                }
            }
            int stackPointer = radius;

            // Each step writes the average, then slides the window: subtracting the in-sums lowers
            // every left-half weight by one, the oldest entry is replaced by the entering pixel,
            // adding the out-sums raises the right half, and the new centre entry moves from
            // out-sums to in-sums.
            for (int x = 0; x < width; ++x) {
                red[yi] = dv[rsum];
                green[yi] = dv[gsum];
                blue[yi] = dv[bsum];

                rsum -= rinsum;
                gsum -= ginsum;
                bsum -= binsum;

                int[] sir = stack[((stackPointer - radius + div) % div)];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                if (y == 0) {
                    // The far-edge index depends on x alone, so it is computed in the first row
                    // and reused by later rows.
                    vmin[x] = Math.min(x + radius + 1, widthMax);
                }

                int p = pix[(yw + vmin[x])];

                sir[0] = ((p & 0xFF0000) >> 16);
                sir[1] = ((p & 0xFF00) >> 8);
                sir[2] = (p & 0xFF);

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rsum += routsum;
                gsum += goutsum;
                bsum += boutsum;

                stackPointer = (stackPointer + 1) % div;
                sir = stack[(stackPointer % div)];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                ++yi;
            }
            yw += width;
        }

        // Second pass blurs each column of the row-blurred channels and writes the result back
        // into pix.
        for (int x = 0; x < width; ++x) {
            rsum = 0;
            gsum = 0;
            bsum = 0;
            rinsum = 0;
            routsum = 0;
            goutsum = 0;
            ginsum = 0;
            binsum = 0;
            boutsum = 0;

            int yp = -radius * width;
            for (offset = -radius; offset <= radius; ++offset) {
                int pixelIndex = Math.max(0, yp) + x;

                int[] sir = stack[(offset + radius)];
                sir[0] = red[pixelIndex];
                sir[1] = green[pixelIndex];
                sir[2] = blue[pixelIndex];

                int rbs = r1 - Math.abs(offset);

                rsum += red[pixelIndex] * rbs;
                gsum += green[pixelIndex] * rbs;
                bsum += blue[pixelIndex] * rbs;

                if (offset > 0) {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                } else {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                }

                // Stops advancing at the last row, so positions below the bitmap repeat that row,
                // while Math.max clamps positions above it to row 0.
                if (offset < heightMax) {
                    yp += width;
                }
            }

            int yIndex = x;
            int stackPointer = radius;
            for (int y = 0; y < height; ++y) {
                // Keeps each pixel's original alpha byte and replaces only the RGB bytes.
                pix[yIndex] = (pix[yIndex] & 0xFF000000
                        | dv[rsum] << 16
                        | dv[gsum] << 8 | dv[bsum]);

                rsum -= rinsum;
                gsum -= ginsum;
                bsum -= binsum;

                int[] sir = stack[((stackPointer - radius + div) % div)];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                if (x == 0) {
                    // Stored as a row offset (row times width), so adding x gives a direct index.
                    vmin[y] = (Math.min(y + r1, heightMax) * width);
                }

                int p = x + vmin[y];

                sir[0] = red[p];
                sir[1] = green[p];
                sir[2] = blue[p];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rsum += routsum;
                gsum += goutsum;
                bsum += boutsum;

                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                yIndex += width;
            }

        }

        // Returns the object that was written: the input when canReuseInBitmap is true, otherwise
        // the copy.
        bitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Takes the raw radius, unlike the XML value, which is multiplied by the unit size.
     * invalidate() is called on this view and on the shadow views.
     */
    public void setStrokeRound(float round) {
        this.strokeRound = round;
        invalidate();
        if (this.strokeInnerView != null) {
            this.strokeInnerView.invalidate();
        }
        if (this.strokeOutsideView != null) {
            this.strokeOutsideView.invalidate();
        }
    }

    public void setStrokeRound(int round) {
        setStrokeRound((float) round);
    }

    /**
     * Draws the body fill plus an inner shadow: a blurred frame of strokeInnerColor around an
     * offset rounded cut-out, kept only inside the body's rounded shape.
     */
    class StrokeInnerView extends View {
        private RectF mStrokeInnerRectF;

        public StrokeInnerView(Context context) {
            super(context);

            // The software layer gives this view its own offscreen buffer, so the SRC_IN draw
            // below blends only with the body this view just drew, not with siblings beneath it.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            setWillNotDraw(false);
            this.mStrokeInnerRectF = new RectF();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawShadowInner(canvas);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Both offsets shift the rect and each padding is subtracted from its own edge: for a
            // 200x100 view with offsets (4,4) and all paddings 10, the cut-out is (-6,-6,194,94).
            mStrokeInnerRectF.set(AutoRoundShadowView.this.strokeInnerOffsetX
                            - AutoRoundShadowView.this.strokeInnerPaddingLeft,
                    AutoRoundShadowView.this.strokeInnerOffsetY
                            - AutoRoundShadowView.this.strokeInnerPaddingTop, getWidth()
                            + AutoRoundShadowView.this.strokeInnerOffsetX
                            - AutoRoundShadowView.this.strokeInnerPaddingRight,
                    getHeight() + AutoRoundShadowView.this.strokeInnerOffsetY
                            - AutoRoundShadowView.this.strokeInnerPaddingBottom);
        }

        private void drawShadowInner(Canvas canvas) {
            // A new full-size bitmap is allocated on every draw.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(),
                    getHeight(), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            AutoRoundShadowView.this.mPaint
                    .setColor(AutoRoundShadowView.this.strokeInnerColor);
            // The bitmap gets the inner color everywhere, then the body color over the cut-out,
            // leaving an inner-color frame shaped by the offsets and paddings.
            bitmapCanvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(),
                    AutoRoundShadowView.this.mPaint);
            AutoRoundShadowView.this.mPaint
                    .setColor(AutoRoundShadowView.this.strokeColor);
            bitmapCanvas
                    .drawRoundRect(this.mStrokeInnerRectF,
                            AutoRoundShadowView.this.strokeRound,
                            AutoRoundShadowView.this.strokeRound,
                            AutoRoundShadowView.this.mPaint);
            // Draws the body on the view's own canvas with mPaint back on strokeColor; this shape
            // is what SRC_IN keeps.
            canvas
                    .drawRoundRect(AutoRoundShadowView.this.mRectF,
                            AutoRoundShadowView.this.strokeRound,
                            AutoRoundShadowView.this.strokeRound,
                            AutoRoundShadowView.this.mPaint);
            // SRC_IN keeps the blurred pixels only where the body was just drawn, clipping the
            // shadow to the rounded corners.
            AutoRoundShadowView.this.mPaint
                    .setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Blurs in place with radius strokeInnerWidth, softening the frame's inner edge into a
            // gradient; a width below 1 gives null and nothing is drawn.
            bitmap = doBlur(bitmap,
                    AutoRoundShadowView.this.strokeInnerWidth, true);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0.0F, 0.0F,
                        AutoRoundShadowView.this.mPaint);
            }
            // Reset because mPaint is shared; left as SRC_IN, the next body fill would be
            // composited with it too.
            AutoRoundShadowView.this.mPaint.setXfermode(null);
        }
    }

    /**
     * Draws only the drop shadow; the software layer is set because hardware acceleration before
     * API 28 does not render Paint.setShadowLayer on shapes.
     */
    class StrokeOutsideView extends View {
        private RectF mShadowOutsideRectF;

        public StrokeOutsideView(Context context) {
            super(context);

            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            setWillNotDraw(false);
            this.mShadowOutsideRectF = new RectF();

        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawShadowOutside(canvas);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Maps back onto this layout's bounds: in the earlier example the 228x132 child gets
            // (14,16,214,116), i.e. the 200x100 body. Reusing the left and top margins for the
            // right and bottom edges depends on init making them equal.
            mShadowOutsideRectF.set(-AutoRoundShadowView.this.strokeOutsidePaddingLeft,
                    -AutoRoundShadowView.this.strokeOutsidePaddingTop,
                    getWidth() + AutoRoundShadowView.this.strokeOutsidePaddingLeft,
                    getHeight() + AutoRoundShadowView.this.strokeOutsidePaddingTop);
        }

        private void drawShadowOutside(Canvas canvas) {
            // The filled rect covers the body; the visible part is the shadow layer's blur in the
            // margin area around it.
            canvas.drawRoundRect(this.mShadowOutsideRectF,
                    AutoRoundShadowView.this.strokeRound, AutoRoundShadowView.this.strokeRound,
                    AutoRoundShadowView.this.mShadowOutsidePaint);
        }
    }
}
