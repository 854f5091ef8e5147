/*
 * An AutoRelativeLayout whose corners are rounded by an AutoRoundViewHelper. The init override
 * builds and binds the helper from this view's attributes. draw applies the helper's clip before
 * the layout draws, so the background and all children fall inside the rounded shape.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.autolayout.helper.AutoRoundViewHelper;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public class AutoRoundRelativeLayout extends AutoRelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    AutoRoundViewHelper helper;

    public AutoRoundRelativeLayout(Context context) {
        super(context);
    }

    public AutoRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * draw depends on the helper created here, so this hook must have run before the first draw.
     */
    @Override
    public void init(Context context, AttributeSet attrs){
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, "init(Context,AttributeSet)", new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        // The base initialization finishes before a new helper is bound to this layout.
        super.init(context, attrs);
        helper=new AutoRoundViewHelper();
        helper.bindView(this,attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "draw(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // The helper clips first; super.draw then paints inside that clip.
        helper.draw(canvas);
        super.draw(canvas);
    }
}
