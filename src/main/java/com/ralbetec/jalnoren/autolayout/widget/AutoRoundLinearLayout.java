/*
 * An AutoLinearLayout with rounded corners, delegated to AutoRoundViewHelper. The init override
 * creates the helper and binds it to this view and its attributes. draw lets the helper clip the
 * canvas before the layout paints, so the background and children are clipped too.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.autolayout.helper.AutoRoundViewHelper;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public class AutoRoundLinearLayout extends AutoLinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    AutoRoundViewHelper helper;

    public AutoRoundLinearLayout(Context context) {
        super(context);
    }

    public AutoRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The helper exists only once this hook has run, and draw relies on it.
     */
    @Override
    public void init(Context context, AttributeSet attrs){
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, "init(Context,AttributeSet)", new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        // The base setup runs first, then a fresh helper reads this view's attributes.
        super.init(context, attrs);
        helper=new AutoRoundViewHelper();
        helper.bindView(this,attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "draw(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // Order matters: the clip must be on the canvas before super.draw paints anything.
        helper.draw(canvas);
        super.draw(canvas);
    }
}
