/*
 * An ImageView that rounds its corners using the same attribute rules and clipping modes as
 * AutoRoundViewHelper, with the logic kept inline. The two constructors that take attributes call
 * init, which reads the radii and then either installs a rounded outline or switches to a software
 * layer. draw then clips the canvas to a cached Path before ImageView draws. onSizeChanged drops
 * that Path so it is rebuilt at the new size, and onDraw catches exceptions from ImageView's own
 * drawing.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayout;

public class AutoRoundImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Clip path sized to the view when built; it is null when no radius is set and after a resize.
     */
    Path path;
    private float round=0;
    private float leftTopRound=0;
    private float rightTopRound=0;
    private float leftBottomRound=0;
    private float rightBottomRound=0;


    /**
     * This constructor skips init, so no radius, outline or layer type is set until
     * setRound(float) is called.
     */
    public AutoRoundImageView(Context context) {
        super(context);
    }

    public AutoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public AutoRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * setRound(float) calls this again with null attrs, which keeps the stored radii and chooses
     * the clipping mode again.
     */
    public void init(Context context, AttributeSet attrs){
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, "init(Context,AttributeSet)", new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        if (attrs != null) {
            TypedArray typedArray = context
                    .obtainStyledAttributes(attrs, R.styleable.AutoRoundImageView);
            float scale =
                    AutoLayout.getScale(typedArray.getString(R.styleable.AutoRoundImageView_auto_scale_all));
            // Dimension attribute in pixels first; if that is 0, the float attribute times
            // AutoLayout.getUnitSize() times the scale is used. For example, round_all 8 with unit
            // size 2 and scale 1 gives 16.
            round = typedArray.getDimensionPixelSize(
                    R.styleable.AutoRoundImageView_round_all_dimen, 0);
            if(round==0){
                round=typedArray.getFloat(R.styleable.AutoRoundImageView_round_all,0)*AutoLayout.getUnitSize()*scale;
            }
            leftTopRound = typedArray.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_left_top_dimen,0);
            if(leftTopRound==0){
                leftTopRound=typedArray.getFloat(R.styleable.AutoRoundImageView_round_left_top,0)*AutoLayout.getUnitSize()*scale;
            }
            rightTopRound = typedArray.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_right_top_dimen,0);
            if(rightTopRound==0){
                rightTopRound=typedArray.getFloat(R.styleable.AutoRoundImageView_round_right_top,0)*AutoLayout.getUnitSize()*scale;
            }
            leftBottomRound=typedArray.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_left_bottom_dimen,0);
            if(leftBottomRound==0){
                leftBottomRound=typedArray.getFloat(R.styleable.AutoRoundImageView_round_left_bottom,0)*AutoLayout.getUnitSize()*scale;
            }
            rightBottomRound=typedArray.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_right_bottom_dimen,0);
            if(rightBottomRound==0){
                rightBottomRound=typedArray.getFloat(R.styleable.AutoRoundImageView_round_right_bottom,0)*AutoLayout.getUnitSize()*scale;
            }
        }

        // Only a positive uniform radius on API 21+ uses the outline; per-corner radii and older
        // devices use the canvas clip in draw.
        if (round > 0 && Build.VERSION.SDK_INT >= 21) {
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void getOutline(View view, Outline outline) {
                    if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, "getOutline(View,Outline)", new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // getWidth and getHeight here belong to the enclosing view and are read on
                    // each outline request.
                    outline.setRoundRect(0, 0, getWidth(), getHeight(),round);
                }
            });
        }else {
            if (getBackground() == null) {
                /**
                 * LAYER_TYPE_SOFTWARE 关掉硬件加速，要裁切掉多余的角，不关掉硬件加速的时候圆角会不起作用
                 */
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }


    }

    /**
     * The clip is applied before super.draw, so the background, the image and the foreground are
     * all cut to the rounded shape. A zero-sized view is drawn without a clip.
     */
    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "draw(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        if(getWidth()>0 && getHeight() >0){
            // When the outline is in place, the canvas clip is skipped.
            if (round <= 0 || Build.VERSION.SDK_INT < 21) {
                // The path is built once per size; a resize clears it so it is rebuilt here.
                if(path==null){
                    // A nonzero uniform radius wins; otherwise the per-corner set is used when its
                    // sum is nonzero.
                    if(round!=0){
                        path = getOutLinePath(round, round, round, round);
                    }else if((leftTopRound+rightTopRound+rightBottomRound+leftBottomRound)!=0){
                        path = getOutLinePath(leftTopRound, rightTopRound, rightBottomRound, leftBottomRound);
                    }
                }
                // no rounding configured: nothing to clip
                if (path != null) {
                    canvas.clipPath(path);
                }
            }
            super.draw(canvas);
        }else{
            super.draw(canvas);
        }
    }

    /**
     * Uses the same clockwise construction as AutoRoundViewHelper, but with this view's own size.
     * It starts at (0, leftTopRound), adds a quarter arc at each corner with a positive radius and
     * lines between them, then returns to the start.
     */
    private Path getOutLinePath(float leftTopRound,float rightTopRound,float rightBottomRound,float leftBottomRound){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(leftTopRound),new Float(rightTopRound),new Float(rightBottomRound),new Float(leftBottomRound)}, this, changeQuickRedirect, false, "getOutLinePath(float,float,float,float)", new Class[]{Float.TYPE,Float.TYPE,Float.TYPE,Float.TYPE}, Path.class);
        if (result.isSupported) {
            return (Path) result.result;
        }
        Path path = new Path();
        path.reset();
        path.moveTo(0, leftTopRound);
        if (leftTopRound > 0) {
            // A radius of 10 gives the box (0,0,20,20), with an arc from (0,10) to (10,0).
            path.arcTo(new RectF(0, 0, leftTopRound*2, leftTopRound*2), 180, 90);
        }
        path.lineTo(getWidth() - rightTopRound, 0);
        if (rightTopRound > 0) {
            path.arcTo(new RectF(getWidth() - rightTopRound*2, 0, getWidth(), rightTopRound*2), 270, 90);
        }
        path.lineTo(getWidth(), getHeight() - rightBottomRound);
        if (rightBottomRound > 0) {
            path.arcTo(new RectF(getWidth() - rightBottomRound*2, getHeight() - rightBottomRound*2, getWidth(), getHeight()), 0, 90);
        }
        // On a 100x60 view with leftBottomRound 0, this line ends at the corner (0,60) and no arc
        // follows.
        path.lineTo(leftBottomRound,getHeight());
        if (leftBottomRound > 0) {
            path.arcTo(new RectF(0, getHeight() - leftBottomRound*2, leftBottomRound*2,getHeight()), 90, 90);
        }
        path.lineTo(0, leftTopRound);
        return path;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "onDraw(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // Any Exception from ImageView's drawing is printed and swallowed, so the rest of the draw
        // pass still runs.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This runs on every size change, including the first layout from 0x0.
        path = null;
    }

    /**
     * round is stored before init, so the null-attrs init uses the new value when choosing between
     * the outline and the software layer.
     */
    public void setRound(float round) {
        this.round = round;
        init(getContext(), null);
    }

    /**
     * These corners apply in draw only while round is 0, and a cached path keeps the old corners
     * until the next resize.
     */
    public void setRound(float leftTopRound, float rightTopRound, float rightBottomRound,float leftBottomRound) {
        this.leftTopRound = leftTopRound;
        this.rightTopRound = rightTopRound;
        this.rightBottomRound=rightBottomRound;
        this.leftBottomRound=leftBottomRound;
    }
}
