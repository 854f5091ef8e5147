/*
 * Gives a host view rounded corners, using either one radius for all corners or four separate
 * ones. bindView reads the radii from the AutoRoundImageView attributes and picks a clipping mode.
 * On API 21 and up with a positive uniform radius, the view is clipped by a rounded-rect outline;
 * otherwise draw clips its canvas to a Path. The host must call bindView before draw, and draw
 * before painting its own content. The Path is cached against the width and height it was built
 * for.
 */
package com.ralbetec.jalnoren.autolayout.helper;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayout;

public class AutoRoundViewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Clip path for the canvas-clip mode; it stays null until draw builds one, and stays null when
     * every radius is zero.
     */
    Path path;
    private float round=0;
    private float leftTopRound=0;
    private float rightTopRound=0;
    private float leftBottomRound=0;
    private float rightBottomRound=0;
    /**
     * Size the cached path was built for; draw rebuilds the path when either value differs from
     * the view's current size.
     */
    private float oldWidth=0;
    private float oldHeight=0;
    View contentView;

    /**
     * With a null attributeSet, as passed from setRound, the stored radii are kept and only the
     * clipping mode is chosen again.
     */
    public void bindView(View view, AttributeSet attributeSet){
        if (PatchProxy.proxy(new Object[]{view, attributeSet}, this, changeQuickRedirect, false, "bindView(View,AttributeSet)", new Class[]{View.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        contentView = view;
        if (attributeSet != null && contentView != null) {
            TypedArray typedArray = contentView.getContext()
                    .obtainStyledAttributes(attributeSet, R.styleable.AutoRoundImageView);
            float scale =
                    AutoLayout.getScale(typedArray.getString(R.styleable.AutoRoundImageView_auto_scale_all));
            // Each radius takes its dimension attribute in pixels first. Only when that is 0 does
            // it fall back to the float attribute times AutoLayout.getUnitSize() times the
            // auto_scale_all scale; for example, round_all 8 with unit size 1.5 and scale 1 gives
            // 12.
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

        // Per-corner radii, a zero uniform radius and pre-21 devices all fall through to the
        // canvas clip in draw.
        if (round > 0 && Build.VERSION.SDK_INT >= 21) {
            contentView.setClipToOutline(true);
            contentView.setOutlineProvider(new ViewOutlineProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void getOutline(View view, Outline outline) {
                    if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, "getOutline(View,Outline)", new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The outline reads round and the view size on each request, so it follows
                    // later resizes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),round);
                }
            });
        }else if (contentView != null) {
            if (contentView.getBackground() == null) {
                /**
                 * LAYER_TYPE_SOFTWARE 关掉硬件加速，要裁切掉多余的角，不关掉硬件加速的时候圆角会不起作用
                 */
                contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    /**
     * The clip only affects what is painted on this canvas afterwards, so the host calls this
     * first. Nothing happens until bindView has set contentView and the view has a nonzero size.
     */
    public void draw( Canvas canvas){
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "draw(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        if(contentView==null)
            return;
        if(contentView.getWidth()<=0 || contentView.getHeight() <=0){
            return;
        }

        // The outline installed by bindView already clips this view, so no canvas clip is added.
        if (round > 0 && Build.VERSION.SDK_INT >= 21) {
            return;
        }

        // The path is rebuilt on first use or after a resize; a view growing from 100x60 to 120x60
        // gets a new path with its right corners at x 120.
        if(path==null||oldWidth!=contentView.getWidth()||oldHeight!=contentView.getHeight()){
            // A nonzero uniform radius wins; otherwise the per-corner set is used when the corner
            // radii sum to a nonzero value.
            if(round!=0){
                path = getOutLinePath(round,round,round,round);
            }else if((leftTopRound+rightTopRound+rightBottomRound+leftBottomRound)!=0){
                path = getOutLinePath(leftTopRound,rightTopRound,rightBottomRound,leftBottomRound);
            }
            oldWidth=contentView.getWidth();
            oldHeight=contentView.getHeight();
        }
        // no rounding configured: nothing to clip
        if (path != null) {
            canvas.clipPath(path);
        }
    }

    /**
     * Builds a closed outline clockwise, starting at (0, leftTopRound), with a quarter arc at each
     * corner whose radius is positive. Each arc's box is twice that radius wide, and sizes come
     * from contentView.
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
            // For a radius of 10, the box is (0,0,20,20) and the arc runs from (0,10) at 180
            // degrees to (10,0).
            path.arcTo(new RectF(0, 0, leftTopRound*2, leftTopRound*2), 180, 90);
        }
        // A zero radius skips its arc, so on a 100x60 view with rightTopRound 0 this line ends at
        // the square corner (100,0).
        path.lineTo(contentView.getWidth() - rightTopRound, 0);
        if (rightTopRound > 0) {
            path.arcTo(new RectF(contentView.getWidth() - rightTopRound*2, 0, contentView.getWidth(), rightTopRound*2), 270, 90);
        }
        path.lineTo(contentView.getWidth(), contentView.getHeight() - rightBottomRound);
        if (rightBottomRound > 0) {
            path.arcTo(new RectF(contentView.getWidth() - rightBottomRound*2, contentView.getHeight() - rightBottomRound*2, contentView.getWidth(), contentView.getHeight()), 0, 90);
        }
        path.lineTo(leftBottomRound,contentView.getHeight());
        if (leftBottomRound > 0) {
            path.arcTo(new RectF(0, contentView.getHeight() - leftBottomRound*2, leftBottomRound*2,contentView.getHeight()), 90, 90);
        }
        // Returns to the start point so the shape is closed for clipping.
        path.lineTo(0, leftTopRound);
        return path;
    }

    /**
     * setRound(float) sets the outline up again for a bound view; the per-corner setter only
     * stores the values, and a path cached in draw is not refreshed.
     */
    public void setRound(float round) {
        this.round = round;
        if (contentView != null) {
            bindView(contentView, null);
        }
    }

    /**
     * These corners apply in draw only while round is 0.
     */
    public void setRound(float leftTopRound, float rightTopRound, float rightBottomRound,float leftBottomRound) {
        this.leftTopRound = leftTopRound;
        this.rightTopRound = rightTopRound;
        this.rightBottomRound=rightBottomRound;
        this.leftBottomRound=leftBottomRound;
    }
}
