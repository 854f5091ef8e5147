/*
 * Draws outlined text by pairing this view with a second, hidden AutoTextView that holds the same
 * text and is painted underneath it. The second view gets the same layout params, text size and
 * measure specs as this view, and the same layout bounds. onMeasure copies this view's text into
 * it. onDraw sets its paint to fill-and-stroke in the stroke color and draws it first, so the
 * normal text lands on top and the outline shows as a rim. The stroke width comes from an
 * attribute given in layout units and is scaled to pixels by AutoLayout.getUnitSize().
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 文字描边TextView
 */

public class AutoStrokeTextView extends AutoTextView {

    /**
     * Redirect hook passed to each PatchProxy.proxy call in this class. When that call reports
     * isSupported, the method returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 描边宽度
     */
    private float mStrokeWidth;
    /**
     * 描边绘制控件
     */
    private final AutoTextView mBackGroundText;


    /**
     * Goes through the two-argument form with null attributes, so no stroke attribute is read and
     * the stroke width starts at 0.
     */
    public AutoStrokeTextView(Context context) {
        this(context, null);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 构造方法,引入自定参数
     */
    public AutoStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The base view is set up first so that its gravity can be copied to the outline view
        // below.
        super(context, attrs, defStyleAttr);

        // The stroke width attribute is a unit count multiplied by AutoLayout.getUnitSize(). For
        // example, 2 units at a unit size of 1.5 give a 3-pixel stroke. The outline view is built
        // from the same attrs and defStyleAttr, so it picks up the same XML text styling before
        // its color is overridden.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoStrokeTextView);
        //获取描边宽度，转成实际显示的值
        mStrokeWidth = a.getFloat(R.styleable.AutoStrokeTextView_stroke_width, 0) * AutoLayout.getUnitSize();
        //获取描边色，默认为白色
        int strokeColor = a.getColor(R.styleable.AutoShadowView_auto_shadow_color, Color.WHITE); //描边颜色
        // 回收 a
        a.recycle();
        // 描边绘制控件
        mBackGroundText = new AutoTextView(context, attrs, defStyleAttr);
        // 设置描边颜色
        mBackGroundText.setTextColor(strokeColor);
        // 描边绘制控件的文字格式
        mBackGroundText.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        // 描边绘制控件的文字样式
        mBackGroundText.setGravity(getGravity());
    }


    /**
     * 设置描边颜色
     */
    public void setStrokeColor(int strokeColor) {
        // Only the outline view's color changes; this view's own text color stays as it was set.
        if (PatchProxy.proxy(new Object[]{strokeColor}, this, changeQuickRedirect, false, "setStrokeColor(int)", new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        //描边绘制控件设置颜色
        mBackGroundText.setTextColor(strokeColor);
    }

    /**
     * 设置描边宽度
     */
    public void setStrokeWidth(float strokeWidth) {
        // Stored as given, without the unit-size scaling that the constructor applies, and only
        // pushed into the outline paint on the next onDraw.
        this.mStrokeWidth = strokeWidth;
    }

    /**
     * 设置动态适配的文字尺寸
     *
     * @param textUnitSize 适配尺寸
     */
    public void setTextUnitSize(int textUnitSize) {
        // Converts the unit count to whole pixels once and applies that size to both views, so the
        // outline glyphs line up with the foreground glyphs.
        if (PatchProxy.proxy(new Object[]{textUnitSize}, this, changeQuickRedirect, false, "setTextUnitSize(int)", new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        //实际显示的文字大小
        int textSize = LayoutUtil.float2Int(LayoutUtil.getUnitSize(textUnitSize));
        //对描边绘制控件设置动态适配
        LayoutUtil.adapterTextSize(mBackGroundText, textSize);     // 文字大小
        //对当前控件设置动态适配
        LayoutUtil.adapterTextSize(this, textSize);     // 文字大小
    }

    /**
     * 重写设置布局参数方法
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The outline view receives the same parameters as this view, so both are sized by the
        // same rules.
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "setLayoutParams(ViewGroup$LayoutParams)", new Class[]{ViewGroup.LayoutParams.class}, void.class).isSupported) {
            return;
        }
        mBackGroundText.setLayoutParams(params);
        super.setLayoutParams(params);
    }


    /**
     * 重写
     * 测量自身的宽和高
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text is synced here because setText on this view is not passed on to the outline view.
        // When the two differ, postInvalidate schedules a redraw so the outline catches up;
        // TextUtils.equals treats two nulls as equal.
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "onMeasure(int,int)", new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        CharSequence bgText = mBackGroundText.getText();
        CharSequence text = getText();
        if (bgText == null || !TextUtils.equals(bgText, text)) {
            mBackGroundText.setText(text);
            postInvalidate();
        }
        // The outline view is measured with the same specs before this view, so both have matching
        // sizes when layout runs.
        mBackGroundText.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 重写布局方法
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The outline view is laid out to the same bounds as this view before the view's own
        // layout, so its text is placed like the foreground text.
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), left, top, right, bottom}, this, changeQuickRedirect, false, "onLayout(boolean,int,int,int,int)", new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // 对描边绘制控件实现布局
        mBackGroundText.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 重写绘制方法
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Gravity is copied again on each draw because setGravity on this view is not passed on.
        // The outline is drawn before super.onDraw so the foreground text covers its inner part.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "onDraw(Canvas)", new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // The outline paint is reset on every draw, so width and fake-bold changes made since the
        // last frame take effect. setFlags replaces the whole flag set with anti-aliasing alone.
        // FILL_AND_STROKE adds a stroke centered on each glyph's edge, which shows as a rim around
        // the foreground glyph.
        TextPaint mBackPaint = mBackGroundText.getPaint();
        mBackPaint.setStrokeWidth(mStrokeWidth);//描边宽度
        mBackPaint.setFakeBoldText(this.getPaint().isFakeBoldText());//描边字体加粗
        mBackPaint.setFlags(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        mBackPaint.setStyle(Paint.Style.FILL_AND_STROKE);//填充并描边

        //同步对齐方式到描边绘制控件
        mBackGroundText.setGravity(getGravity());
        //绘制描边绘制控件
        mBackGroundText.draw(canvas);
        //绘制当前控件
        super.onDraw(canvas);

    }

}
